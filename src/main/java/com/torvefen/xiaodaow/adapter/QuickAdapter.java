/*
 * Binds a list of items to rows that share one layout for a list widget. getView asks
 * getViewHolder for a reusable holder (AdapterViewHolder.create with layoutId unless overridden),
 * passes it with the item to the subclass's convert, and returns the holder's view. mData is the
 * one list read by getCount and getItem and changed by every mutator. Each mutator calls
 * notifyDataSetChanged so the list redraws. The remaining methods reach resources through
 * mContext.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.torvefen.xiaodaow.adapter.inter.ListAnimatorAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: each row is the layout layoutId, its holder is reused
 * through AdapterViewHolder, and subclasses fill it in convert. Extra constructor arguments are
 * kept in args for subclasses (getArguments).
 */
public abstract class QuickAdapter<T> extends BaseAdapter implements ListAnimatorAdapter {

    protected Context mContext;
    protected List<T> mData;
    protected int layoutId;
    protected Object[] args;

    /**
     * Passes null data to the full constructor, so the adapter starts with an empty ArrayList.
     */
    public QuickAdapter(Context context, int layoutId, Object... args) {
        this(context, null, layoutId, args);
    }

    /**
     * A non-null list is kept as mData itself, so the caller and the adapter share the same list
     * object.
     */
    public QuickAdapter(Context context, List<T> data, int layoutId, Object... args) {
        this.mContext = context;
        // a null list starts empty, so add/addAll work at once
        this.mData = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
        this.args = args;
    }

    /**
     * Fills the row's views from the item.
     */
    protected abstract void convert(IViewHolder viewHolder, T item, int position);

    /**
     * Override point for picking a holder per position; QuickMoreAdapter overrides it to choose a
     * layout by item type.
     */
    protected IViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return AdapterViewHolder.create(mContext, convertView, parent, layoutId, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position yields null instead of throwing; with 3 items, getItem(3) and
        // getItem(-1) are both null, and convert then receives null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    /**
     * No item animation is set up here: the list shows this adapter itself.
     */
    @Override
    public BaseAdapter getAnimatorAdapter(AbsListView parent) {
        return this;
    }

    public int size() {
        return mData.size();
    }

    /**
     * Returns mData itself, so edits made through it skip the notifyDataSetChanged call that the
     * mutators below make.
     */
    public List<T> getData() {
        return mData;
    }

    public T getLastItem() {
        // Null for an empty list instead of an index error.
        return mData.isEmpty() ? null : mData.get(mData.size() - 1);
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still notifies.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addAll(int position, List<T> items) {
        if (items != null) {
            mData.addAll(position, items);
        }
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        mData.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears, then lets addAll notify once; with null items the list ends up empty.
     */
    public void replaceAll(List<T> items) {
        mData.clear();
        addAll(items);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public <A> A getArguments(int index) {
        // Null when there are no args or index is past the end. The cast is unchecked, so a wrong
        // A only fails with ClassCastException where the caller assigns the result.
        return args != null && index < args.length ? (A) args[index] : null;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    public int getDimensionPixelSize(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public int getDimensionPixelOffset(@DimenRes int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    public Spanned getStringfromHtml(String html) {
        // A null html string is parsed as an empty string.
        return Html.fromHtml(html == null ? "" : html);
    }
}
