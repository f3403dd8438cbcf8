/*
 * Base for a content module that owns an inflater, a content view and an optional root view, and
 * gives subclasses helpers for inflating, finding views and filling the title bar. Each of the
 * three entry points sets the context and inflater, then calls onCreate and then onViewCreated
 * with the current content view, so a subclass is expected to call setContentView inside onCreate.
 * onViewCreated wraps that content view in a view holder, and onDestroy drops the context, view
 * and inflater.
 */
package com.torvefen.xiaodaow.ui.fragment.find.inner;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;

import java.util.List;

public abstract class ModuleContext<ENTRY> implements IModule<ENTRY> {

    protected Context mContext;
    protected Fragment mFragment;
    protected LayoutInflater mInflater;
    protected View mContentView;
    protected ViewGroup mRootView;
    protected IViewHolder mViewHolder;

    protected int moduleIndex;

    /**
     * onCreate and onViewCreated run from here, before any subclass field initializers, so
     * subclass overrides must not rely on their own initialized fields.
     */
    public ModuleContext(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        onCreate(context);
        onViewCreated(getContentView());
    }


    public ModuleContext(Fragment fragment) {
        mFragment = fragment;
        mContext = fragment.getActivity();
        mInflater = LayoutInflater.from(mContext);
        onCreate(mContext);
        onViewCreated(getContentView());
    }

    /**
     * Use this path to place a module under a parent: setting mRootView here makes
     * inflate(layoutId) attach to it.
     */
    public void onCreate(Context context, ViewGroup rootView) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mRootView = rootView;
        onCreate(context);
        onViewCreated(getContentView());
    }


    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onViewCreated(View contentView) {
        mViewHolder = ViewHolder.create(getContext(), contentView);
    }


    /**
     * After this, inflate and setVisibility cannot be used until the module is created again,
     * because the inflater and content view are gone.
     */
    @Override
    public void onDestroy() {
        mContext = null;
        mContentView = null;
        mInflater = null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void setVisibility(int visibility) {
        // Skips the call when the view already has the requested state; a content view must exist.
        if (mContentView.getVisibility() != visibility)
            mContentView.setVisibility(visibility);
    }


    /**
     * true maps to VISIBLE and false to GONE. INVISIBLE counts as not shown, so show(true) makes
     * it VISIBLE while show(false) leaves it INVISIBLE.
     */
    public void show(boolean flag) {
        boolean shown = getContentView().getVisibility() == View.VISIBLE;
        if (flag != shown) {
            setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void onResume() {

    }


    public void onPause() {

    }


    protected void setContentView(@LayoutRes int layoutId) {
        mContentView = inflate(layoutId);
    }


    public View findViewById(@IdRes int id) {
        return findViewById(getContentView(), id);
    }

    public View findViewById(View parentView, @IdRes int id) {
        // Returns null instead of throwing when there is no parent view, for example before
        // setContentView.
        return parentView == null ? null : parentView.findViewById(id);
    }


    public View inflate(@LayoutRes int layoutId) {
        return inflate(layoutId, mRootView);
    }

    /**
     * Attaches only when a root is given; when it attaches, LayoutInflater returns the root and
     * not the inflated layout, so setContentView then stores mRootView.
     */
    public View inflate(@LayoutRes int layoutId, ViewGroup root) {
        return inflate(layoutId, root, root != null);
    }

    public View inflate(@LayoutRes int layoutId, ViewGroup root, boolean attachToRoot) {
        return mInflater.inflate(layoutId, root, attachToRoot);
    }


    public ENTRY getItem(int position) {
        return null;
    }

    public ENTRY getItem() {
        return null;
    }

    public void applyContentData(List<ENTRY> datas) {

    }

    public void applyContentData(ENTRY data) {

    }


    /**
     * Assumes the content layout includes the shared module title views; the cast and setText fail
     * otherwise.
     */
    public void setModularTitle(int modularTitleId) {
        ((TextView) findViewById(R.id.xi_home_module_title_text)).setText(modularTitleId);
    }

    public void setModularTitle(String modularTitleText) {
        ((TextView) findViewById(R.id.xi_home_module_title_text)).setText(modularTitleText);
    }

    public void setMoreTitle(int moreTitleId) {
        ((TextView) findViewById(R.id.xi_home_module_title_more_text)).setText(moreTitleId);
    }

    public void setMoreTitle(String moreTitleText) {
        ((TextView) findViewById(R.id.xi_home_module_title_more_text)).setText(moreTitleText);
    }

    public void setMoreOnclickListener(View.OnClickListener listener) {
        // A null listener is ignored and does not clear one already set.
        if (listener != null)
            findViewById(R.id.xi_home_module_title_more).setOnClickListener(listener);
    }

    public void setTitleOnclickListener(View.OnClickListener listener) {
        if (listener != null)
            findViewById(R.id.xi_home_module_title).setOnClickListener(listener);
    }

    public void setTitleTextOnclickListener(View.OnClickListener listener) {
        if (listener != null)
            findViewById(R.id.xi_home_module_title_text).setOnClickListener(listener);
    }

    public void hasMoreTitle(boolean has) {
        findViewById(R.id.xi_home_module_title_more).
                setVisibility(has ? View.VISIBLE : View.GONE);
    }


    /**
     * Returns true when the new list should count as changed: either list is null or empty, the
     * sizes differ, or a pair at the same index has different toString output. Example: [a,b]
     * against [a,c] returns true at index 1, and [a,b] against [a,b] returns false.
     */
    public boolean isSuccess(List<ENTRY> Olds, List<ENTRY> news) {
        if (Olds == null || Olds.size() == 0 || news == null || news.size() == 0) {
            return true;
        }
        if (Olds.size() != news.size()) {
            return true;
        }
        for (int i = 0; i < Olds.size(); i++) {
            if (!Olds.get(i).toString().equals(news.get(i).toString())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Single-entry form: null on either side counts as changed, and toString is compared ignoring
     * case, so "Abc" and "abc" count as equal.
     */
    public boolean isSuccess(ENTRY Old, ENTRY news) {
        if (Old == null || news == null) {
            return true;
        } else if (!Old.toString().equalsIgnoreCase(news.toString())) {
            return true;
        }
        return false;
    }


    public int getModuleIndex() {
        return moduleIndex;
    }
}
