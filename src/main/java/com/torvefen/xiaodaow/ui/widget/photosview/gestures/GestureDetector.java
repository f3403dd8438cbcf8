package com.torvefen.xiaodaow.ui.widget.photosview.gestures;

import android.view.MotionEvent;

/**
 * 手势探测器接口
 *
 * Interface definition to be used with classes that detect gestures.
 */
public interface GestureDetector {

    /**
     * Passes a touch event to the detector.
     *
     * @param ev MotionEvent to be analyzed
     * @return true if the event was handled, false otherwise.
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * Whether the user is performing a scale gesture
     *
     * @return true if the user is scaling, false otherwise
     */
    boolean isScaling();

    /**
     * Defines a {@link com.torvefen.xiaodaow.ui.widget.photosview.gestures.OnGestureListener} to be used for
     * callbacks when gestures occurs
     *
     * @param listener {@link com.torvefen.xiaodaow.ui.widget.photosview.gestures.OnGestureListener} to receive gesture events
     */
    void setOnGestureListener(OnGestureListener listener);

}
