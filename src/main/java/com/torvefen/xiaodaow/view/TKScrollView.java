/*
 * A ScrollView that declares a gesture listener whose onScroll returns true only when a movement
 * is more vertical than horizontal.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class TKScrollView extends ScrollView {
    private GestureDetector gestureDetector;
    View.OnTouchListener touchListener;

    public TKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX 3 and distanceY 10 give true, while equal distances give
            // false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
