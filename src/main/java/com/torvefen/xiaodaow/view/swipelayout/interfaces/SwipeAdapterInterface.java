package com.torvefen.xiaodaow.view.swipelayout.interfaces;

/**
 * An adapter whose rows hold a SwipeLayout: it tells the id of that layout in the row.
 */
public interface SwipeAdapterInterface {

    int getSwipeLayoutResId(int position);
}
