package com.torvefen.library.widget.scrollableLayout;

/**
 * Tells whether the implementing view can scroll or not.
 */
public interface ScrollablePtr {
    /**
     * @return if the scrollablePtr can scroll
     */
    public boolean OnScrollable();
}
