package com.torvefen.library.view.scroll.inter;

/**
 * Listeners must be implementing this interface to use with <s>Scrollable</s> class.
 */
public interface OnScrollViewListener {
    void onScrollChanged(int deltaY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    /**
     * Receives a ScrollState when the touch gesture ends.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
