package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A page of three parts stacked: a top part, a tab bar and the content below. Dragging up first
 * scrolls the top part away until the tab bar sticks at the top; dragging down brings it back.
 * The content is as tall as the page without the tab bar.
 */
public class StickyNavLayout extends LinearLayout {

    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int topHeight() {
        View top = getChildAt(0);
        return top == null ? 0 : top.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() >= 3) {
            View nav = getChildAt(1);
            View content = getChildAt(2);
            int height = getMeasuredHeight() - nav.getMeasuredHeight();
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * True while the top part is fully shown (nothing scrolled).
     */
    public boolean isTopStable() {
        return getScrollY() == 0;
    }

    public boolean isTopHidden() {
        return getScrollY() >= topHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // up while the top part shows, down while any of it is scrolled away
                if (Math.abs(dy) > mTouchSlop && ((dy < 0 && !isTopHidden()) || (dy > 0 && getScrollY() > 0))) {
                    mDragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollTo(0, (int) (getScrollY() - dy));
                }
                mLastY = ev.getY();
                return true;
            default:
                mDragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, topHeight())));
    }
}
