/*
 * Holds the ordered buttons of one row's swipe menu, the context used to build them, and the
 * adapter view type of the row the menu was made for.
 */
package com.torvefen.library.widget.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a list row is swiped open, in the order they were added.
 */
public class SwipeMenu {

    private final Context mContext;
    /**
     * getMenuItems returns this list itself, so the layout reads the items in the order
     * addMenuItem was called.
     */
    private final List<SwipeMenuItem> mItems = new ArrayList<>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
