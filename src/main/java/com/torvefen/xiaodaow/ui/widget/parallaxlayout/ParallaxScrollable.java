/*
 * A scrollable that a ParallaxLayout attaches by position; it takes views to adjust, a scroll
 * listener and scroll-Y adjustments.
 */
package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

import android.view.View;

public interface ParallaxScrollable {

    void addAdjustView(View view, int adjustMaxDistance);
    void updataJustView(int adjustMaxDistance);
    void setParallaxScrollListener(ParallaxScrollListener listener);
    void adjustScrollY(int adjustScrollY);
}
