package com.torvefen.xiaodaow.ui.widget.photosview.gestures;

/**
 * 手势事件监听器
 *
 * Interface definition for callbacks to be invoked when one of these gestures
 * occurs: drag, fling or scale.
 */
public interface OnGestureListener {

    /**
     * Callback for drag events.
     *
     * @param dx The distance along the X axis that has been scrolled since the
     *           last drag event.(in pixels)
     * @param dy The distance along the Y axis that has been scrolled since the
     *           last drag event.(in pixels)
     */
    void onDrag(float dx, float dy);

    /**
     * Callback for fling events.
     *
     * @param startX The X coordinate of the starting touch position
     * @param startY The Y coordinate of the starting touch position
     * @param velocityX The initial velocity of the fling (X) measured in pixels per second
     * @param velocityY The initial velocity of the fling (Y) measured in pixels per second
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback for scale events.
     *
     * @param scaleFactor The scale factor
     * @param focusX Focus X coordinates
     * @param focusY Focus Y coordinates
     */
    void onScale(float scaleFactor, float focusX, float focusY);

}
