/*
 * Listener with two no-argument callbacks, onScaling and onScaled.
 */
package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

public interface OnScalingListener {
    void onScaling();
    void onScaled();
}
