/*
 * Builds a scroll view whose single child is a vertical column of a header frame and a content
 * frame, and turns a downward pull at the top into a taller header. The header frame stacks the
 * zoom view beneath the header view. setHeaderLayoutParams must be given a positive height before
 * any zooming happens, since that height is both where a pull starts from and what the release
 * animates back to. The last Y seen is shared by the intercept and touch handlers, so each move is
 * measured from the one before.
 */
package com.torvefen.library.widget.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView with a header (a zoom view behind a header view) over the content: pulling down at
 * the top stretches the header so the zoom view grows; on release it shrinks back.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    /**
     * Finger travel is divided by this before it becomes header growth, so a 100 pixel pull adds
     * 50 pixels of height.
     */
    private static final float FRICTION = 2.0f;

    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private final FrameLayout mContentContainer;
    private View mZoomView;
    private View mHeaderView;
    /**
     * Resting header height from setHeaderLayoutParams; zero or less turns zooming off in
     * onTouchEvent, which includes never set and the negative MATCH_PARENT or WRAP_CONTENT values.
     */
    private int mHeaderHeight;
    private float mLastY;
    /**
     * Set once a move has resized the header, so the release knows an animation back to rest is
     * needed.
     */
    private boolean mZooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mContentContainer = new FrameLayout(context);
        // Both frames wrap their content, so the header's height comes only from the layout params
        // given to it.
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootContainer.addView(mContentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRootContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Index zero puts the zoom view under any header view already added, because later
        // FrameLayout children draw on top.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        // Only one content view is kept; an earlier one is removed first.
        mContentContainer.removeAllViews();
        mContentContainer.addView(contentView);
    }

    private void setHeaderHeight(int height) {
        // The existing params object is changed in place and set back, so the header frame asks
        // for a new layout.
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The scroll view may take the gesture through interception without seeing the down in
            // onTouchEvent, so the start point is recorded here too.
            mLastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                int current = mHeaderContainer.getLayoutParams().height;
                // Zooms only at the very top, when pulling down or while the header is still
                // taller than rest, so an upward drag shrinks a stretched header before the
                // content scrolls.
                if (getScrollY() == 0 && (y > mLastY || current > mHeaderHeight)) {
                    mZooming = true;
                    // Clamped to the resting height: with rest 300, current 320 and an upward move
                    // of 60, 320 - 30 gives 290, which becomes 300.
                    int height = (int) Math.max(mHeaderHeight, current + (y - mLastY) / FRICTION);
                    setHeaderHeight(height);
                    mLastY = y;
                    // Consuming the move keeps ScrollView from scrolling while the header resizes.
                    return true;
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    mZooming = false;
                    // Animates from whatever height the pull reached back to rest over 200 ms,
                    // resizing the header on each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
