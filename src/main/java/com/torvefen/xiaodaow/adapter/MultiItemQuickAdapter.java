package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each row picks its layout from its entity's getItemType(). Subclasses register type-to-layout
 * pairs with addItemType.
 */
public abstract class MultiItemQuickAdapter<T extends MultiItemEntity> extends QuickAdapter<T> {

    private ArrayList<HashMap> layouts;

    public MultiItemQuickAdapter(Context context, Object... args) {
        // The layout id is 0 because getViewHolder chooses a layout per row.
        super(context,null, 0, args);
    }

    public MultiItemQuickAdapter(Context context, List<T> data, Object... args) {
        super(context, data, 0, args);
    }


    @Override
    protected IViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return  AdapterViewHolder.create(mContext, convertView, parent, getLayoutId(mData.get(position).getItemType()), position);
    }

    /**
     * Searches registrations in order, and the first map holding the type wins. Types that were
     * never registered fall back to android.R.layout.test_list_item.
     */
    private int getLayoutId(int viewType) {
        if (layouts==null){
            layouts = new ArrayList<>();
        }
        HashMap array;
        for (int i = 0; i < layouts.size(); i++) {
            array = layouts.get(i);
            if (array.containsKey(viewType)){
                 return (int) array.get(viewType);
            }
        }
        return android.R.layout.test_list_item;
    }

    /**
     * Each call appends a one-entry map. If a type is registered twice, the first layout still
     * wins.
     */
    protected void addItemType(int type, int layoutResId) {
        if (layouts==null) {
            layouts = new ArrayList<>();
        }

        HashMap<Object, Object> array = new HashMap<>();
        array.put(type,layoutResId);
        layouts.add(array);
    }
    @Override
    public int getItemViewType(int position) {
        if (layouts==null) {
            layouts = new ArrayList<>();
        }
            // The view type is the index of the first registration holding the type, so it runs
            // from 0 to getViewTypeCount()-1. Unknown types share the last one, layouts.size().
            int type = mData.get(position).getItemType();
            for (int i = 0; i < layouts.size(); i++) {
                 if (layouts.get(i).containsKey(type))
                 return i;
            }
        return layouts.size();
    }

    /**
     * Return the number of types of Views that will be returned by this adapter,
     * one for each registered item type and one that unregistered types share.
     */
    @Override
    public int getViewTypeCount() {
        if (layouts==null) {
            layouts = new ArrayList<>();
        }
        return layouts.size() + 1;
    }


}
