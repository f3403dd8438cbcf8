/*
 * Base list adapter that inflates or reuses one row layout per position through ViewHolder.obtain
 * and lets a subclass fill the row in bindView. getView records the last position it served in
 * currentPosition, which both notify methods reset to 0. When the context is an Activity, helper
 * methods start activities or fragment screens through it; otherwise they do nothing.
 */
package com.teldenex.framework.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;

import java.util.List;

/**
 * 简易适配器基类
 *
 * @param <T>
 */
public abstract class FrameworkAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;//数组、集合
    protected final int layoutId; //Item布局ID
    protected int currentPosition = 0;//当前下标
    protected Object[] extras;
    public FrameworkAdapter(Context context, List<T> items, int layoutId, Object... extras) {
        this.context = context;
        this.items = items;
        this.extras = extras;
        this.layoutId = layoutId;

    }

    /**
     * 返回Item个数
     *
     * @return Item个数
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * 返回T
     *
     * @param position
     * @return
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 返回下标
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // The position is the id, so after the data changes an id follows the position, not the
        // item.
        return position;
    }

    /**
     * 返回当前下标
     *
     * @return
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取ItemView
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the last position passed to getView, not necessarily the row the user sees or
        // touches.
        this.currentPosition = position;
        ViewHolder vh = obtainViewHolder(position, convertView, parent);
        T item = getItem(position);
        // A null item skips bindView, leaving the row's views as inflated or as last bound.
        if (item != null)
            bindView(vh, item);
        return vh.getItemView();
    }

    public abstract void bindView(ViewHolder viewHolder, T item);

    /**
     * 创建ViewHodler
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private ViewHolder obtainViewHolder(int position, View convertView,
                                        ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position);
    }

    @Override
    public void notifyDataSetChanged() {
        currentPosition = 0;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        currentPosition = 0;
        super.notifyDataSetInvalidated();
    }

    public Activity getActivity() {
        // Null for any non-Activity context, such as an application context, and then the start
        // helpers below do nothing.
        return context instanceof Activity ? (Activity) context : null;
    }

    public void startActivity2(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    public void startActivityForResult2(Intent intent, int requestCode) {
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    public void overridePendingTransition2(int inAnimResId, int outAnimResId) {
        if(getActivity() != null){
            getActivity().overridePendingTransition(inAnimResId, outAnimResId);
        }
    }

    /**
     * Fragment跳转<br/>
     * Intent由 {@link ReusingActivityHelper#builder(Activity)} 构建
     * @param parameter
     */
    public void startFragment(FragmentParameter parameter) {
        // Fails before any intent is built when there is nothing to open.
        if (parameter == null || parameter.getFragmentClass() == null)
            throw new IllegalArgumentException("Want to jump the fragments of information cannot be NULL");
        Intent intent = ReusingActivityHelper.builder(getActivity()).setFragmentParameter(parameter).build();
        // A request code of -1 means no result is expected, so the screen is started plainly; any
        // other value is passed to startActivityForResult.
        if (parameter.getRequestCode() != -1) {
            startActivityForResult2(intent, parameter.getRequestCode());
        } else {
            startActivity2(intent);
        }
    }
}
