/*
 * Single callback that receives a MotionEvent passed on by its caller.
 */
package com.torvefen.library.event;

import android.view.MotionEvent;

public interface OnTouchEventListener {

    void onTouchEvent(MotionEvent event);
}
