/*
 * Keeps one descendant view, named by a required attribute, pinned at the top of the visible area
 * once scrolling carries it there. Until the first scroll, layout records the header's resting
 * top. Each scroll change then lays the header out again, either at that resting top or at the
 * current scroll offset. dispatchDraw paints it over the other children, and down or up touches
 * that land on it are forwarded to it directly.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.teldenex.common.tlog.TLog;
import com.torvefen.xiaodaow.R;

public class PinnedHeaderScrollView extends ScrollView {

    private static final boolean DEBUG = true;
    private static int instanceCount = 1;

    private static final String TAG = "PinnedHeaderScrollView " + (++instanceCount);

    View pinnedHeaderView;
    int pinnedHeaderId = -1;
    int pinnedTop = 0;
    ScrollViewListener scrollListener;

    boolean hasScrolled = false;


    public PinnedHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinnedHeaderScrollView);
        // Index 0 of the styleable array holds the header id; if it is absent, the default -1
        // stays and the constructor throws.
        pinnedHeaderId = typedArray.getResourceId(0, pinnedHeaderId);
        typedArray.recycle();

        if (pinnedHeaderId == -1)
            throw new IllegalArgumentException("Do not specify PinnedHeader view Id");
        init();
    }

    private void init() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // findViewById searches this view's descendants, so this lookup must run after inflation
        // has added them.
        pinnedHeaderView = findViewById(pinnedHeaderId);
        if (pinnedHeaderView == null)
            throw new IllegalArgumentException("Do not specify PinnedHeader view Id");

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        hasScrolled = true;
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }

        if (pinnedHeaderView != null) {
            int scrollTop = pinnedTop;
            // When scrolling down, the header keeps its current top until scrollY passes it, then
            // follows scrollY. For example, a resting top of 300 with scrollY 500 puts the header
            // at 500, the visible top edge.
            if (t - oldt > 0) {
                scrollTop = Math.max(getScrollY(), pinnedHeaderView.getTop());
            } else {
                // When scrolling up, once scrollY is back at or above the resting top, the header
                // returns to its original position.
                if (getScrollY() <= pinnedTop) {
                    scrollTop = pinnedTop;
                } else {
                    scrollTop = getScrollY();
                }
            }
            pinnedHeaderView.layout(0, scrollTop, pinnedHeaderView.getWidth(), scrollTop + pinnedHeaderView.getHeight());
        }
        if (DEBUG)
            TLog.debug(TAG, "onScrollChanged PinnedHeaderView top:%s  scroll top:%s Scroll Y:%s", t, pinnedTop, getScrollY());
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The resting top is read only before the first scroll, because afterwards the header's
        // top is its pinned position, not its place in the content.
        if (!hasScrolled) {
            pinnedTop = pinnedHeaderView.getTop();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The header is drawn a second time, after all children, so it paints over content that
        // scrolls beneath it.
        if (pinnedHeaderView != null)
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int[] location = new int[2];
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                pinnedHeaderView.getLocationInWindow(location);
                final int[] selfLocation = new int[2];
                getLocationInWindow(selfLocation);
                // dx and dy move a point from this view's coordinates into the header's; y is the
                // touch's vertical distance from the header's top.
                final float dx = selfLocation[0] - location[0];
                final float dy = selfLocation[1] - location[1];

                float y = ev.getY() + dy;
                // On a hit, the event is shifted into header coordinates, dispatched to the
                // header, then shifted back so the base class sees the original. A miss falls
                // through to the default case.
                if (Math.abs(y) < pinnedHeaderView.getHeight()) {
                    ev.offsetLocation(dx, dy);
                    pinnedHeaderView.dispatchTouchEvent(ev);
                    ev.offsetLocation(-dx, -dy);
                    if (DEBUG)
                        TLog.debug(TAG, "OnClicked!");
                    result = false;
                    break;
                }

            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }

        return result;
    }

    public static interface ScrollViewListener {

        void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
