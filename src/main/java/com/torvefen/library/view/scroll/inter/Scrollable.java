/*
 * Contract for a vertically scrolling view: set and read scroll y, attach an interception
 * ViewGroup and an OnScrollViewListener.
 */
package com.torvefen.library.view.scroll.inter;

import android.view.ViewGroup;

public interface Scrollable {
    void scrollVerticallyTo(int y);

    int getCurrentScrollY();

    void setTouchInterceptionViewGroup(ViewGroup group);

    void setOnScrollViewListener(OnScrollViewListener onScrollViewListener);
}
