package com.torvefen.xiaodaow.ui.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Each item maps to a header id, and getHeaderView builds the view for it. convertView should be
 * reused the same way getView does.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * the procedure of getting headers and its view are similar to the ListView recycle model
     * adapter should try to reuse the headers as getView(...) does for Items
     * @param position - position of the list element inside adapters datastructure, check if we need to change its header
     * @param convertView - can be used to recycle View objects (@see getView(int, View, ViewGroup))
     * @param parent - parent view (@see getView(int, View, ViewGroup))
     * @return View - containing the header view
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * the procedure of getting headerIds and their relationship to items is similar to the IDs in regular ListViews
     * @param position - for this item you create a Id
     * @return a long value, can not be negative number
     */
    public long getHeaderId(int position);
}
