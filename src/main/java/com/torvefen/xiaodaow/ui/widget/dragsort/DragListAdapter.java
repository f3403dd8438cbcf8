/*
 * BaseAdapter over a LinkedList of DragItem subclasses that also receives drag callbacks from
 * DragSortListView. getView builds a holder from mItemLayoutId through AdapterViewHolder and lets
 * the subclass fill it in convert. Reordering goes through swipe, which moves one element from one
 * index to another. drop runs swipe and refreshes, while add, the remove methods and swipe change
 * the list without refreshing, so callers call notifyDataSetChanged themselves.
 */
package com.torvefen.xiaodaow.ui.widget.dragsort;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvefen.xiaodaow.adapter.AdapterViewHolder;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import java.util.LinkedList;

public abstract class DragListAdapter<T extends DragItem> extends BaseAdapter implements DragSortListView.DragSortListener {

    private LinkedList<T> mData;
    protected Context mContext;
    protected int mItemLayoutId;

    public DragListAdapter(Context context, LinkedList<T> data, int itemLayoutId) {
        mContext = context;
        // A list passed in by the caller is used directly, not copied, so the caller's later
        // changes show up in the adapter after a refresh.
        this.mData = data == null ? new LinkedList<T>() : data;
        if (itemLayoutId != 0) {
            mItemLayoutId = itemLayoutId;
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final IViewHolder helper = getViewHolder(position, convertView, parent);
        final T item = getItem(position);
        if (item != null) {
            convert(helper, item, position);
        }
        return helper.getConvertView();
    }

    protected IViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return AdapterViewHolder.create(mContext, convertView, parent, mItemLayoutId, position);
    }


    public abstract void convert(IViewHolder holder, T item, int position);


    public void add(T t) {
        if (mData != null) {
            // contains uses DragItem.equals, so an item whose wrapped value matches one already
            // present is moved to the front instead of being added twice.
            if (mData.contains(t)) {
                swipe(mData.indexOf(t), 0);
            } else {
                mData.addLast(t);
            }
        }
    }

    public void remove(T t) {
        if (mData != null && mData.size() > 0) {
            mData.remove(t);
        }
    }

    @Override
    public void remove(int which) {
        if (mData != null && mData.size() > 0) {
            mData.remove(which);
        }
    }

    @Override
    public void drag(int from, int to) {

    }

    @Override
    public void drop(int from, int to) {
        swipe(from, to);
        notifyDataSetChanged();
    }

    /**
     * Removing and then inserting shifts the other items: for [A,B,C,D], swipe(0,2) gives
     * [B,C,A,D]. Indexes out of range leave the list unchanged.
     */
    public void swipe(int from, int to) {
        if (mData != null && mData.size() > from && mData.size() > to) {
            T temp = mData.get(from);
            mData.remove(from);
            mData.add(to, temp);
        }
    }
}
