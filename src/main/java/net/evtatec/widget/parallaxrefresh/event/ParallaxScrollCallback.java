package net.evtatec.widget.parallaxrefresh.event;

/**
 * Told the scroll position (x, y) of the list under a parallax header; fromUser is true when the
 * change comes from scrolling the list.
 */
public interface ParallaxScrollCallback {
    void onParallaxScrollChanged(int x, int y, boolean fromUser);
}
