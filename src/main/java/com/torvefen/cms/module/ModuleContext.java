/*
 * Base for content cards. It holds the shared state: column and module ids, Config, Context,
 * inflater, content view and three listeners. onCreate stores the context and builds the
 * LayoutInflater that setContentView needs. View lookups and setText only work after
 * setContentView, and setConfig must precede any getConfig call. onDestroy drops the context,
 * views and listeners. Subclasses supply the layout, the view wiring, the data request and
 * getItem, while show, hide and isEnabled control whether the card appears.
 */
package com.torvefen.cms.module;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.cms.dao.model.Module;
import com.torvefen.cms.event.OnLoadingListener;
import com.torvefen.cms.event.OnModuleItemClickListener;
import com.torvefen.cms.event.OnModulePartClickListener;
import com.torvefen.cms.internal.Config;
import com.torvefen.cms.internal.IModule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ModuleContext<ENTRY> implements IModule<ENTRY> {

    /**
     * Column and module ids sent with requests and click callbacks, fixed at construction.
     */
    protected int mColumnType;
    protected int mModuleType;

    protected Config mConfig;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mContentView;

    protected OnModulePartClickListener mOnModulePartClickListener;
    protected OnModuleItemClickListener<ENTRY> mOnModuleItemClickListener;
    protected OnLoadingListener mOnLoadingListener;

    public ModuleContext(Module module) {
        this.mColumnType = module.columnId;
        this.mModuleType = module.moduleId;
    }

    public ModuleContext(int columnType, int moduleType){
        mColumnType = columnType;
        mModuleType = moduleType;
    }


    @Override
    public void onCreate(Context context) {
        mContext = context;
        // setContentView and every inflate overload use this inflater, so they fail if called
        // before onCreate.
        mInflater = LayoutInflater.from(context);

    }

    public Config getConfig() {
        // Throws instead of returning null, so a missing setConfig shows up at the first request
        // that needs ids.
        if (mConfig == null)
            throw new NullPointerException("The not set Config");
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    @Override
    public void onViewCreated(View contentView) {

    }

    @Override
    public void applyContentData() {

    }


    @Override
    public void onDestroy() {
        // clear mem
        mContext = null;
        mContentView = null;
        mInflater = null;
        mOnModulePartClickListener = null;
        mOnModuleItemClickListener = null;
        // Once this is null, the subclasses' request callbacks skip their loading notifications
        // through their null checks.
        mOnLoadingListener = null;
    }

    @Override
    public void setLoadingListener(OnLoadingListener l) {
        mOnLoadingListener = l;
    }

    public View findViewById(@IdRes int id) {
        // Uses the current content view, which is null before setContentView and after onDestroy,
        // in which case this returns null.
        return findViewById(getContentView(), id);
    }

    public View findViewById(View contentView, @IdRes int id) {
        return (contentView == null) ? null : contentView.findViewById(id);
    }

    @Override
    public void setOnModuleItemClickListener(OnModuleItemClickListener l) {
        mOnModuleItemClickListener = l;
    }

    @Override
    public void setOnModulePartClickListener(OnModulePartClickListener l) {
        mOnModulePartClickListener = l;
    }


    protected void setContentView(@LayoutRes int id) {
        mContentView = inflate(id);
    }

    protected void setText(@IdRes int viewId, @StringRes int strId) {
        // The id must name a TextView in the content view; if the view is missing, the lookup
        // gives null and setText then throws.
        TextView v = (TextView) findViewById(viewId);
        v.setText(strId);
    }

    protected void setText(@IdRes int viewId, CharSequence text) {
        TextView v = (TextView) findViewById(viewId);
        v.setText(text);
    }

    public View inflate(@LayoutRes int resource) {
        return inflate(resource, null);
    }

    public View inflate(@LayoutRes int resource, ViewGroup root) {
        // Attaches only when a parent is given: inflate(id) passes null and false, while
        // inflate(id, parent) passes parent and true.
        return inflate(resource, root, root != null);
    }

    public View inflate(@LayoutRes int resource, ViewGroup root, boolean attachToRoot) {
        return mInflater.inflate(resource, root, attachToRoot);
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
     * If sub view count == 0, don't show the card view
     */
    public boolean isEnabled() {
        return true;
    }

    public void show() {
        // The null check lets show and hide be called before setContentView or after onDestroy
        // without effect.
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mContentView != null) {
            // GONE also gives up the card's layout space, unlike INVISIBLE.
            mContentView.setVisibility(View.GONE);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ColumnTypeDef {
    }
}
