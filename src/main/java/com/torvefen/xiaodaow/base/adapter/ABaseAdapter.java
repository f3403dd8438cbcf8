package com.torvefen.xiaodaow.base.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList whose rows are built by AbstractItemView holders: a holder is
 * made per new row (newItemView), finds its views once (bindingView) and shows each item given to
 * the row (bindingData).
 */
public abstract class ABaseAdapter<T> extends BaseAdapter {

    /**
     * The holder of one row's views.
     */
    public static abstract class AbstractItemView<T> {

        private int position;

        @LayoutRes
        public abstract int inflateViewId();

        public abstract void bindingView(View convertView);

        public abstract void bindingData(View convertView, T data);

        /**
         * Lets the row show whether it is the selected one.
         */
        public void updateConvertView(T data, View convertView, int selectedPosition) {
        }

        /**
         * Position in the list of the item the row shows now.
         */
        public int getPosition() {
            return position;
        }
    }

    private final ArrayList<T> mDatas;
    private final Activity mContext;

    public ABaseAdapter(ArrayList<T> datas, Activity context) {
        mDatas = datas;
        mContext = context;
    }

    protected abstract AbstractItemView<T> newItemView();

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeItemAndRefresh(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractItemView<T> itemView;
        if (convertView == null) {
            itemView = newItemView();
            convertView = LayoutInflater.from(mContext).inflate(itemView.inflateViewId(), parent, false);
            itemView.bindingView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (AbstractItemView<T>) convertView.getTag();
        }
        itemView.position = position;
        itemView.bindingData(convertView, getItem(position));
        return convertView;
    }
}
