/*
 * Touch listener that reports a double tap when two presses land within 500 ms of each other. It
 * keeps the last two press times in a two-slot array that slides on each press.
 */
package com.torvefen.xiaodaow.helper.gesture;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleTouch implements View.OnTouchListener{
    private static final long CLICK_DELAY = 500;
    private long[] CLICK_TIME = new long[2];

    private OnClickListener onClickListener;

    public OnDoubleTouch(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Shift the times left so slot 0 holds the previous press. For example, presses at
            // 1000 and 1400 ms give [1000, 1400], and 1000 >= 1400 - 500, so the listener fires.
            System.arraycopy(CLICK_TIME, 1, CLICK_TIME, 0, CLICK_TIME.length - 1);
            CLICK_TIME[CLICK_TIME.length - 1] = SystemClock.uptimeMillis();
            if (CLICK_TIME[0] >= (SystemClock.uptimeMillis() - CLICK_DELAY)) {
                if (onClickListener != null){
                    onClickListener.OnDoubleClick();
                }
            }
        }
        // Returning true consumes every event, so the view's own touch handling, such as clicks,
        // never runs.
        return true;
    }

    public interface OnClickListener{
        void OnDoubleClick();
    }
}
