/*
 * Binds a list of items to rows whose ViewHolder the subclass creates. getView reuses a recycled
 * row by taking the holder from its tag; otherwise it creates a holder and lets it inflate a new
 * row, then passes holder, item and row to convert. Every mutator changes mDataSet and calls
 * notifyDataSetChanged.
 */
package com.torvefen.xiaodaow.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 列表Adapter的基类: each row's ViewHolder comes from createViewHolder, inflates
 * its own layout and is kept in the row view's tag for reuse; convert binds an item to it.
 */
public abstract class CommonAdapter<T, H extends ViewHolder> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataSet;

    public CommonAdapter(Context mContext) {
        this(mContext, null);
    }

    public CommonAdapter(Context mContext, List<T> mDataSet) {
        this.mContext = mContext;
        // A null list is replaced by an empty ArrayList, so the add methods work at once.
        this.mDataSet = mDataSet == null ? new ArrayList<T>() : mDataSet;
    }

    /**子类返回该位置所用的ViewHolder**/
    protected abstract H createViewHolder(int position);

    /**把数据绑定到ViewHolder**/
    protected abstract void convert(H holder, T item, int position, View convertView);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        // A recycled view whose tag is not a ViewHolder gets a new holder and a newly inflated row
        // rather than a bad cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = createViewHolder(position);
            convertView = holder.inflate(mContext, parent, false);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position, convertView);
        return convertView;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike a bounds-checked lookup, an out-of-range position throws
        // IndexOutOfBoundsException from the list.
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDataSource() {
        return mDataSet;
    }

    /**
     * Null for an empty list.
     */
    public T getLastItem() {
        return mDataSet.isEmpty() ? null : mDataSet.get(mDataSet.size() - 1);
    }

    public void addData(T data) {
        mDataSet.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mDataSet.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setData(int position, T data) {
        mDataSet.set(position, data);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mDataSet.remove(position);
        notifyDataSetChanged();
    }

    public void removeItem(T data) {
        mDataSet.remove(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataSet.clear();
        notifyDataSetChanged();
    }
}
