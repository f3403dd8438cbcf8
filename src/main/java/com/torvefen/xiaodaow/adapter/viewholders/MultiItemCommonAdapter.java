/*
 * Lets one adapter show entries of several item types, each drawn by its own ViewHolder.
 * addItemType registers one prototype holder per type, in order. getItemViewType reports the list
 * index of the first registration holding an entry's type, and getViewTypeCount reports the number
 * of registrations. createViewHolder clones that registration's prototype, so at least one type
 * must be registered before views are created or the lookup on the empty list throws.
 */
package com.torvefen.xiaodaow.adapter.viewholders;

import android.content.Context;

import com.torvefen.xiaodaow.newmodel.entry.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 当Item布局有多种类型时，可以继承此类来实现，省去继承CommonAdapter必须要重写的多个个方法:
 */
public abstract class MultiItemCommonAdapter<T extends MultiItemEntity> extends CommonAdapter<T,ViewHolder> {

    /**
     * One single-entry map per registration, from item type to prototype holder; the list index is
     * the view type reported to the adapter.
     */
    private ArrayList<HashMap> mLayouts;

    public MultiItemCommonAdapter(Context mContext) {
        super(mContext);
    }

    public MultiItemCommonAdapter(Context mContext, List<T> mDataSet) {
        super(mContext, mDataSet);
    }

    protected void addItemType(int type, ViewHolder viewHolder) {
        if (mLayouts == null) {
            mLayouts = new ArrayList<>();
        }
        HashMap array = new HashMap();
        array.put(type,viewHolder);
        mLayouts.add(array);
    }

    @Override
    public int getItemViewType(int position) {
        if (mLayouts == null) {
            mLayouts = new ArrayList<>();
        }
        T item = mDataSet.get(position);
        int type = item.getItemType();
        for (int i = 0; i < mLayouts.size(); i++) {
            HashMap hashMap = mLayouts.get(i);
            if (hashMap.containsKey(type)) {
                return i;
            }
        }
        // Unregistered types fall back to view type 0: with types 5 then 9 registered, type 9
        // gives 1 and type 7 gives 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        if (mLayouts == null) {
            mLayouts = new ArrayList<>();
        }
        return mLayouts.size();
    }

    @Override
    protected ViewHolder createViewHolder(int position) {
        ViewHolder holder = null;
        try {
            // The position becomes a registration index, that registration's type is read back,
            // and its prototype is cloned; a failed clone returns null.
            holder = createViewHolderFormType((Integer) mLayouts.get(getItemViewType(position)).keySet().iterator().next());
        } catch (CloneNotSupportedException e) {
        }
        return holder;
    }

    private ViewHolder createViewHolderFormType(int viewType) throws CloneNotSupportedException {
        for (int i=0;i<mLayouts.size();i++){
            HashMap array = mLayouts.get(i);
            if (array.containsKey(viewType)) {
                ViewHolder viewHolder = (ViewHolder) array.get(viewType);
                return (ViewHolder) viewHolder.clone();
            }
        }
        return null;
    }
}
