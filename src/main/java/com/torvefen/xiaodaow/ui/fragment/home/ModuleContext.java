/*
 * Base for home page modules that holds a context, an inflater and the module's content view, and
 * fixes the start order: onCreate(Context) builds the view, then onViewCreated receives
 * getContentView(). A module starts either through the one-argument constructor, or through the
 * empty constructor followed by onCreate(Context, ViewGroup); only the second sets a root for
 * inflation. Subclasses call setContentView first, then use findViewById and the header helpers,
 * and check old against new data with isSuccess before refilling. onDestroy drops the context,
 * view and inflater.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.HonorPeople;

import java.util.List;

public abstract class ModuleContext<ENTRY> implements IModule<ENTRY> {

    protected Context mContext;
    protected View mContentView;
    protected LayoutInflater mInflater;
    private ViewGroup mRootView;

    /**
     * Both hooks run inside this constructor, before any subclass field initializers, so
     * subclasses set up their state in onCreate; mRootView is still null here, so layouts inflate
     * unattached.
     */
    public ModuleContext(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.onCreate(context);
        this.onViewCreated(getContentView());
    }

    /**
     * For modules built first and started later through onCreate(Context, ViewGroup).
     */
    public ModuleContext() {
    }

    /**
     * With a non-null viewGroup, inflate attaches layouts to it, and LayoutInflater then returns
     * the root, so the content view becomes viewGroup itself rather than the inflated layout.
     */
    public void onCreate(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mRootView = viewGroup;
        this.onCreate(context);
        this.onViewCreated(getContentView());
    }

    @Override
    public void onCreate(Context context) {

    }

    /**
     * Fills the module from the home page response; a module showing part of it overrides this.
     */
    public void applyContentData(HomeResponse response) {
    }

    @Override
    public void onViewCreated(View contentView) {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * Skips the call when the visibility already matches; setContentView must have run first.
     */
    public void setVisibility(int visibility) {
        if (this.mContentView.getVisibility() != visibility)
            this.mContentView.setVisibility(visibility);
    }

    protected void setContentView(@LayoutRes int layoutId) {
        this.mContentView = inflate(layoutId);
    }

    public View findViewById(@IdRes int resId) {
        return findViewById(getContentView(), resId);
    }

    /**
     * Returns null without searching when no content view is set yet.
     */
    public View findViewById(View contentView, @IdRes int resId) {
        return contentView == null ? null : contentView.findViewById(resId);
    }

    public View inflate(@LayoutRes int resource) {
        return inflate(resource, mRootView);
    }

    public View inflate(@LayoutRes int resource, ViewGroup root) {
        // Attaches only when a root is given; with null the layout is inflated detached.
        return inflate(resource, root, root != null);
    }

    public View inflate(@LayoutRes int resource, ViewGroup root, boolean attachToRoot) {
        return mInflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Expects the content layout to hold the shared module header; makes the header layout
     * visible, then sets its title text.
     */
    public void setModularTitle(@StringRes int resId) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.xi_home_modular_layout);
        layout.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.xi_home_modular_title);
        title.setText(resId);
    }

    /**
     * Uses the same shared header, so the content layout must contain the more view.
     */
    public void setModularMore(View.OnClickListener clickListener) {
        TextView more = (TextView) findViewById(R.id.xi_home_modular_more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(clickListener);
    }

    /**
     * Returns true when the new list should replace the old one; it is false only if both lists
     * are non-empty, equal in size and match element by element by toString. Example: [a, b]
     * against [a, b] gives false; [a] against [a, b], or a null or empty list, gives true.
     */
    public boolean isSuccess(List<ENTRY> mApps, List<ENTRY> appList) {
        boolean result = true;
        if (mApps != null && mApps.size() != 0 && appList != null && appList.size() != 0 && mApps.size() == appList.size()) {
            for (int i = 0; i < mApps.size(); i++) {
                if (!mApps.get(i).toString().equals(appList.get(i).toString())) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * Same rule as isSuccess but typed to HonorPeople and using a flag instead of an early return:
     * identical non-empty lists give false, everything else true.
     */
    public boolean isSuccessHonor(List<HonorPeople> mApps, List<HonorPeople> appList) {
        boolean result = true;
        if (mApps != null && mApps.size() != 0 && appList != null && appList.size() != 0) {
            if (mApps.size() == appList.size()) {
                boolean flag = true;
                for (int i = 0; i < mApps.size(); i++) {
                    if (!mApps.get(i).toString().equals(appList.get(i).toString())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // After this the context, inflater and content view are null, so helpers that use them
        // must not run.
        this.mContext = null;
        this.mContentView = null;
        this.mInflater = null;
    }
}
