/*
 * Contract for a scrollable: take a listener, add a View with videBottom, adjust scrollY.
 */
package net.evtatec.widget.parallaxlayout;

import android.view.View;

public interface ParallaxScrollable {
    void setParallaxScrollListener(ParallaxScrollListener listener);
    void addAdjustView(View view, int videBottom);
    void adjustScrollY(int scrollY);
}
