/*
 * Receives scroll deltas as dx and dy, plus separate down and up callbacks.
 */
package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

public interface ParallaxScrollListener {

    void onScroll(int dx, int dy);
    void onScroolDown();
    void onScrollUp();

}
