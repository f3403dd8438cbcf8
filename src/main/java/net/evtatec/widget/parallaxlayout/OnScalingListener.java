/*
 * Listener interface with two no-argument callbacks, onScaling and onScaled.
 */
package net.evtatec.widget.parallaxlayout;

public interface OnScalingListener {

    void onScaling();
    void onScaled();

}
