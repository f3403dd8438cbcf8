/*
 * Base implementation of IModule that keeps a module's column and module type codes, its Context,
 * inflater, content view, Config and listeners. onCreate must run before any inflate call, because
 * those calls use the inflater it creates. setContentView then stores the inflated view that
 * findViewById, setText, show and hide work on. onViewCreated and applyContentData are empty hooks
 * for subclasses to override. onDestroy releases the context, view, inflater and both click
 * listeners.
 */
package com.torvefen.library.internal;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.cms.event.OnLoadingListener;
import com.torvefen.library.event.OnModuleItemClickListener;
import com.torvefen.library.event.OnModulePartClickListener;

public abstract class ModuleContext<ENTRY> implements IModule<ENTRY> {

    protected Config mConfig;

    protected Context mContext;

    protected View mContentView;

    protected LayoutInflater mInflater;

    protected OnModuleItemClickListener<ENTRY> mOnModuleItemClickListener;

    protected OnModulePartClickListener mOnModulePartClickListener;

    protected OnLoadingListener mOnLoadingListener;

    protected int mColumnType;

    protected int mModuleType;

    /**
     * ModuleParser.parser(List) overwrites columnId with its own column type before passing each
     * Module on.
     */
    public ModuleContext(Module module) {
        mColumnType = module.columnId;
        mModuleType = module.moduleId;
    }

    public ModuleContext(int columnType, int moduleType) {
        mColumnType = columnType;
        mModuleType = moduleType;
    }

    @Override
    public void onCreate(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Throws NullPointerException instead of returning null when setConfig was never called, so a
     * missing Config fails at first access.
     */
    public Config getConfig() {
        if (mConfig == null) {
            throw new NullPointerException("The not set Config");
        }
        return mConfig;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    @Override
    public void onViewCreated(View container) {
    }

    @Override
    public void applyContentData() {
    }

    /**
     * Searches the current content view and returns null while setContentView has not yet produced
     * one.
     */
    public View findViewById(@IdRes int id) {
        return findViewById(getContentView(), id);
    }

    public View findViewById(View container, @IdRes int id) {
        return container == null ? null : container.findViewById(id);
    }

    @Override
    public void setOnModuleItemClickListener(OnModuleItemClickListener listener) {
        this.mOnModuleItemClickListener = listener;
    }

    @Override
    public void setOnModulePartClickListener(OnModulePartClickListener listener) {
        this.mOnModulePartClickListener = listener;
    }

    protected void setContentView(@LayoutRes int id) {
        mContentView = inflate(id);
    }

    /**
     * The found view is cast to TextView, so viewId must name a TextView inside the content view.
     * A missing view gives null, and setText then throws NullPointerException.
     */
    protected void setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = (TextView) findViewById(viewId);
        view.setText(strId);
    }

    protected void setText(@IdRes int viewId, CharSequence text) {
        TextView view = (TextView) findViewById(viewId);
        view.setText(text);
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public View inflate(@LayoutRes int resource) {
        return inflate(resource, null);
    }

    /**
     * Attaches to root exactly when root is non-null.
     */
    public View inflate(@LayoutRes int resource, ViewGroup root) {
        return inflate(resource, root, root != null);
    }

    /**
     * Uses the inflater from onCreate. Before onCreate or after onDestroy, mInflater is null and
     * this throws NullPointerException.
     */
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
     * mConfig and mOnLoadingListener stay set; only the context, view, inflater and click
     * listeners are cleared.
     */
    @Override
    public void onDestroy() {
        mContext = null;
        mContentView = null;
        this.mInflater = null;
        this.mOnModulePartClickListener = null;
        this.mOnModuleItemClickListener = null;
    }

    @Override
    public void setLoadingListener(OnLoadingListener loadingListener) {
        this.mOnLoadingListener = loadingListener;
    }

    /**
     * 显示当前模块
     */
    public void show() {
        // Does nothing until a content view exists.
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏当前模块
     */
    public void hide() {
        // GONE removes the view from layout as well as hiding it, unlike INVISIBLE.
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Always true here; subclasses can override it.
     */
    public boolean isEnabled() {
        return true;
    }
}
