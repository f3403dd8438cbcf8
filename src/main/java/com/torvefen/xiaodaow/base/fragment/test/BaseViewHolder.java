/*
 * Caches the views of one row by id, so each lookup runs findViewById once per holder. setText
 * uses that cache to fill a text view by id.
 */
package com.torvefen.xiaodaow.base.fragment.test;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of one RecyclerView row, each found once by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        // A view that findViewById cannot find is cached as null, so it is searched for again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, String text) {
        // The id must name a TextView in the row; any other view type fails at the cast.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
