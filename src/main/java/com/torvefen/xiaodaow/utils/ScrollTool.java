package com.torvefen.xiaodaow.utils;

import com.torvefen.library.widget.tabheadscroll.ScrollableLayout;

public class ScrollTool {

    /**
     * Scrolls the layout (header and list) back to the given position, e.g. (0, 0) for the top.
     */
    public static void scrollToPosition(int x, int y, ScrollableLayout layout) {
        if (layout != null) {
            layout.scrollTo(x, y);
        }
    }
}
