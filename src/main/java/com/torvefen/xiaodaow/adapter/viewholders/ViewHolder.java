/*
 * Base for item holders: inflate builds the row from getItemLayout, tags the row with the holder,
 * wraps it in a ViewFinder and only then calls initWidgets, so subclasses can already look up
 * children there.
 */
package com.torvefen.xiaodaow.adapter.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.adapter.viewholders.find.IViewFinder;
import com.torvefen.xiaodaow.adapter.viewholders.find.ViewFinder;

/**
 * Description: ViewHolder的基类:
 */
public abstract class ViewHolder<T> implements ViewParser<T>, Cloneable{

    protected IViewFinder mViewFinder;

    protected Context mContext;

    public View itemView;

    @Override
    public final View inflate(Context context, ViewGroup parent, boolean attachToRoot){

        mContext = context;
        itemView = LayoutInflater.from(context).inflate(getItemLayout(), parent, attachToRoot);
        // Lets code holding only the row view get its holder back through getTag.
        itemView.setTag(this);
        mViewFinder = ViewFinder.create(context,itemView);

        initWidgets();

        return itemView;
    }

    /**子类必须重写此方法,返回布局的resId**/
    protected abstract int getItemLayout();

    /**可使用此方法初始化控件以及特定变量**/
    protected void initWidgets() {

    }

    @Override
    public View getConvertView() {
        return itemView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Shallow copy: the clone shares mContext, itemView and mViewFinder with the prototype until
     * its own inflate replaces them.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        /** 使用浅拷贝方式**/
        return super.clone();
    }
}
