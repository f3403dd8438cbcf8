/*
 * Finishes the hosting Activity when the user swipes right across this RelativeLayout far and fast
 * enough. onInterceptTouchEvent watches gestures aimed at child views and claims one once it
 * becomes a rightward, mostly horizontal drag beyond the touch slop. onTouchEvent then follows the
 * same gesture and feeds each event to a VelocityTracker. On release it compares the distance from
 * the down point with XDISTANCE_MIN and the horizontal speed with XSPEED_MIN. Both methods share
 * the recorded positions and mIsBeingDragged, so a drag started in one is finished in the other.
 */
package com.torvefen.library.view.scroll;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.torvefen.library.utils.DensityUtils;

public class SlidingBackLayout extends RelativeLayout {

    /**
     * Down position, kept for the total swipe distance on release; the last-position pair below is
     * the reference for the slop test until a drag starts.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;

    private boolean mIsBeingDragged = false;

    /**
     * Always true here, so a drag starts only when horizontal movement exceeds vertical movement.
     */
    private boolean mFilterTouchEvents = true;

    private int mTouchSlop;

    private VelocityTracker mVelocityTracker;
    private final int XSPEED_MIN; // 速度
    private final int XDISTANCE_MIN;// 距离

    public SlidingBackLayout(Context context) {
        this(context, null);
    }

    public SlidingBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();

        // Thresholds are DensityUtils.dp2px applied to 400 and 150; a release must exceed both.
        XSPEED_MIN = DensityUtils.dp2px(context, 400);
        XDISTANCE_MIN = DensityUtils.dp2px(context, 150);

    }

    /**
     * Returns true, so every gesture may start a drag.
     */
    private boolean isReadyForPull() {
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {

        final int action = e.getAction();

        // Up or cancel ends any drag and hands later gestures back to normal dispatch.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }

        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (isReadyForPull()) {
                    final float y = e.getY();
                    final float x = e.getX();
                    final float diff, oppositeDiff, absDiff;

                    diff = x - mLastMotionX;
                    oppositeDiff = y - mLastMotionY;
                    absDiff = Math.abs(diff);

                    // Example with a slop of 16: moving from (100, 200) to (120, 205) gives diff
                    // 20 and oppositeDiff 5, so 20 > 16 and 20 > 5 pass; diff >= 1 then rejects
                    // leftward drags.
                    if (absDiff > mTouchSlop && (!mFilterTouchEvents || absDiff > Math.abs(oppositeDiff))) {
                        if (diff >= 1f) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = e.getY();
                    mLastMotionX = mInitialMotionX = e.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
        }

        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false for a down that touches a screen edge means the rest of that gesture is
        // not delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        boolean b = false;
        // Every event is added, including the down, so the speed read on release covers the whole
        // gesture.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    b = true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Speed is read before the tracker is recycled; a new tracker is obtained on the
                // next event that reaches onTouchEvent.
                int xVelocity = getScrollVelocity();
                recycleVelocityTracker();
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;

                    final float xMove = event.getX();
                    final float yMove = event.getY();
                    // Example: down at x 50, up at x 700 gives dis_x 650; with XDISTANCE_MIN 450
                    // and a release speed of 2000 px/s against XSPEED_MIN 1200, the Activity
                    // finishes. The speed is absolute, so only this distance test enforces the
                    // rightward direction.
                    int dis_x = (int) (xMove - mInitialMotionX);

                    if (dis_x > XDISTANCE_MIN && xVelocity > XSPEED_MIN) {
                        // Only an Activity context can be finished; in any other context the swipe
                        // is consumed with no effect.
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                    b = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Repeats the intercept test for gestures that reach this view directly, such as
                // touches no child handles.
                if (!mIsBeingDragged && isReadyForPull()) {
                    final float diff = event.getX() - mLastMotionX;
                    final float absDiff = Math.abs(diff);
                    if (absDiff > mTouchSlop && (!mFilterTouchEvents || absDiff > Math.abs(event.getY() - mLastMotionY)) && diff >= 1f) {
                        mIsBeingDragged = true;
                    }
                }
                if (mIsBeingDragged) {

                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();

                    b = true;
                }
                break;
        }
        return b;
    }

    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 获得X方向滑动速度的绝对值
     *
     * @return X方向滑动速度的绝对值，单位为 像素/秒;<br>
     * 例如返回3000，代表手指在1秒钟内于X方向滑动了3000像素
     */
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

}
