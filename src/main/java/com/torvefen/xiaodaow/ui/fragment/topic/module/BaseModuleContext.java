/*
 * Base for self-contained view modules. Construction runs onCreate, which stores the context and
 * optional root and creates an inflater. onViewCreated then inflates the subclass layout into
 * mContentView, wraps it in a view holder, and calls the onPrepare and setListener hooks.
 * onDestroy releases the context, view and inflater.
 */
package com.torvefen.xiaodaow.ui.fragment.topic.module;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;

public abstract class BaseModuleContext implements IModule {

    protected Context mContext;
    protected View mContentView;
    protected LayoutInflater mInflater;
    protected ViewGroup mRootView;

    protected IViewHolder mViewHolder;

    public BaseModuleContext(Context context) {
        // Runs during construction, so subclass overrides of getContentView, onPrepare and
        // setListener execute before the subclass's own constructor body and field initializers.
        onCreate(context,null);
    }

    public BaseModuleContext(Context context, ViewGroup rootView) {
        onCreate(context,rootView);
    }

    @CallSuper
    @Override
    public void onCreate(Context context, ViewGroup rootView) {
        mContext = context;
        mRootView = rootView;
        mInflater = LayoutInflater.from(context);
        onViewCreated(getView(),rootView);
    }

    @CallSuper
    @Override
    public void onViewCreated(View container, ViewGroup rootView) {
        // Inflated without attaching: rootView, when non-null, only supplies layout parameters, so
        // the caller must add getView() to a parent itself.
        mContentView = inflate(getContentView(),rootView,false);
        mViewHolder = ViewHolder.create(getContext(),getView());
        onPrepare();
        setListener();
    }

    public void onPrepare(){}

    public void setListener(){}

    public View inflate(@LayoutRes int resource){
        return inflate(resource,mRootView);
    }

    public View inflate(@LayoutRes int resource, ViewGroup root) {
        // Attaches to root only when root is non-null.
        return inflate(resource,root,root!=null);
    }


    public View inflate(@LayoutRes int resource, ViewGroup root, boolean attachToRoot){
        return mInflater.inflate(resource,root,attachToRoot);
    }

    protected  <T extends View> T findViewById(@IdRes int id){
        return (T)mContentView.findViewById(id);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public Activity getActivity(){
        // Null when the context is not an Activity.
        return mContext instanceof Activity ? (Activity)mContext : null;
    }

    @Override
    public View getView() {
        return mContentView;
    }

    public boolean isEnabled(){
        return true;
    }

    @Override
    public void onDestroy() {
        mContext = null;
        mContentView = null;
        mInflater = null;
    }
}
