/*
 * Scrolls itself vertically between zero and mMaxY, which is the header's height minus the title
 * bar height, so the header slides away above its pages. Every touch passes through
 * dispatchTouchEvent before the children see it. A vertical drag past the slop scrolls the layout
 * while it can; otherwise the event goes on to the children. A pull down scrolls the header back
 * only when the helper says the current page is at its top. A fast enough release starts a
 * Scroller fling that computeScroll applies frame by frame, and each scroll change is reported to
 * the listener with the offset and the limit.
 */
package com.torvefen.library.widget.tabheadscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the page below it
 * (usually a tab strip and a ViewPager) scrolls. The header scrolls up until only titleBarHeight of
 * it is left; pulling down brings it back once the current page is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * The app tells this helper which page is current, so the rule for pulling down checks the
     * page actually on screen.
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;

    private View mHeadView;
    private int mHeadHeight;
    private int mTitleBarHeight;
    /**
     * The largest scroll offset; a 300 pixel header with a 56 pixel title bar gives 244.
     */
    private int mMaxY;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Turns true once the vertical travel since the down passes the slop and exceeds the
     * horizontal travel, and stays true until the release.
     */
    private boolean mDragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * The part of the header that stays on screen (under a title bar) when fully scrolled.
     */
    public void setTitleBarHeight(int titleBarHeight) {
        this.mTitleBarHeight = titleBarHeight;
        // mMaxY depends on this value but is recomputed only in onMeasure, so a new layout pass is
        // needed.
        requestLayout();
    }

    public int getMaxY() {
        return mMaxY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mHeadView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Covers layouts whose children are added in code rather than inflated.
        if (mHeadView == null && getChildCount() > 0) {
            mHeadView = getChildAt(0);
        }
        if (mHeadView != null) {
            // An unspecified height lets the header take its natural height however little room
            // the layout has.
            measureChildWithMargins(mHeadView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            mHeadHeight = mHeadView.getMeasuredHeight();
            mMaxY = Math.max(0, mHeadHeight - mTitleBarHeight);
        }
        // The content below the header gets the whole height left once the header has scrolled.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With a 600 pixel tall layout and mMaxY at 244, the children are measured in 844 pixels.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event of the gesture, the down included, goes to the tracker so the release can
        // read the speed.
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDragging = false;
                // A finger landing during a fling stops the fling where it is.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which is the direction that scrolls the
                // header away.
                float deltaY = mLastY - y;
                mLastY = y;
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop && Math.abs(y - mDownY) > Math.abs(x - mDownX)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Upward drags scroll until the limit; downward drags scroll back only while
                    // the page shows its first row, so the page's own list scrolls back first.
                    boolean headerScrolls = (deltaY > 0 && getScrollY() < mMaxY)
                            || (deltaY < 0 && getScrollY() > 0 && mHelper.isTop());
                    if (headerScrolls) {
                        scrollBy(0, Math.round(deltaY));
                        // Keep the children from scrolling at the same time.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so a fling with the finger moving up gives a positive value,
                    // matching the sign of the scroll offsets.
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity
                            && ((velocityY > 0 && getScrollY() < mMaxY) || (velocityY < 0 && getScrollY() > 0 && mHelper.isTop()))) {
                        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mMaxY);
                        invalidate();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
            default:
                break;
        }
        // Events not taken above, including the down and the release, still reach the children.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, whether dragged, flung or asked for from outside, is clamped here: 300
        // with mMaxY at 244 gives 244, and any negative value gives 0.
        int scrollY = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, scrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t, mMaxY);
        }
    }
}
