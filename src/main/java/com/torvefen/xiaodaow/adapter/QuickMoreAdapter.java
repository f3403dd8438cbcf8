package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * A QuickAdapter with several row layouts: each item carries its row kind as TYPE (a getTYPE()
 * method or a TYPE field), an index into the layouts given here. A TYPE outside them uses the
 * first layout.
 */
public abstract class QuickMoreAdapter<T> extends QuickAdapter<T> {

    protected final int[] layoutIds;

    public QuickMoreAdapter(Context context, List<T> data, int[] layoutIds, Object... args) {
        super(context, data, layoutIds[0], args);
        this.layoutIds = layoutIds;
    }

    @Override
    protected IViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        return AdapterViewHolder.create(mContext, convertView, parent, layoutIds[type], position, type);
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItemType(getItem(position));
        return type >= 0 && type < layoutIds.length ? type : 0;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    /**
     * The item's TYPE: from getTYPE() when the item has it, else from its TYPE field.
     */
    protected int getItemType(T item) {
        if (item == null) {
            return 0;
        }
        try {
            Method method = item.getClass().getMethod("getTYPE");
            return ((Number) method.invoke(item)).intValue();
        } catch (NoSuchMethodException e) {
            // no getter: read the field
        } catch (Exception e) {
            return 0;
        }
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("TYPE");
                field.setAccessible(true);
                return field.getInt(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return 0;
            }
        }
        return 0;
    }
}
