/*
 * Swipe-to-refresh container that takes a vertical drag only while its StickyNavLayout child
 * reports isTopStable and leaves mostly horizontal drags to its children.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class StickySwipeRefreshLayout extends SwipeRefreshLayout {

    private StickyNavLayout stickyNavLayout;

    private float lastTouchX;
    private float lastTouchY;
    private float firstTouchX;
    private float firstTouchY;
    private int mTouchSlop;

    public StickySwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public StickySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The child is looked up once, on the first layout, using the first StickyNavLayout child;
        // with none, layout throws IllegalArgumentException.
        if (stickyNavLayout == null) {

            View child = null;
            for (int index = 0; index < getChildCount(); index++) {
                child = getChildAt(index);
                if (child instanceof StickyNavLayout) {
                    stickyNavLayout = (StickyNavLayout) child;
                    break;
                }
            }
            if (stickyNavLayout == null) {
                throw new IllegalArgumentException("子控件必须为StickyNavLayout");
            }

            stickyNavLayout = (StickyNavLayout) child;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_UP:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            // Every later move is measured from this down point, not from the previous move.
            case MotionEvent.ACTION_DOWN:
                firstTouchX = ev.getX();
                firstTouchY = ev.getY();
                break;
            // With a slop of 8 and a down at (100,100), a move to (120,105) is horizontal and
            // never intercepted, and a move to (102,130) goes to SwipeRefreshLayout only while the
            // child is top-stable. Any other move returns false without calling super.
            case MotionEvent.ACTION_MOVE:
                float XSlop = Math.abs(ev.getX() - firstTouchX);
                float Yslop = Math.abs(ev.getY() - firstTouchY);
                // 这里的移动方向必须为Y方向
                if (XSlop > mTouchSlop && XSlop > Yslop) {
                    return intercept;
                } else if (stickyNavLayout != null && stickyNavLayout.isTopStable()) {
                    if (Yslop > mTouchSlop) {
                        return super.onInterceptTouchEvent(ev);
                    }
                }
                return intercept;
            default:
                break;
        }
        // Down, up and any other action pass to SwipeRefreshLayout unchanged.
        intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

}
