package com.torvefen.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * A ScrollView holding a header and a list: it scrolls the header away first, then leaves the
 * finger to the list; it takes the scrolling back once the list is at its top again.
 */
public class ProfileScrollView extends ScrollView {

    private AbsListView mAbsListView;

    private float mDownY;

    public ProfileScrollView(Context context) {
        super(context);
    }

    public ProfileScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAbsListView(AbsListView absListView) {
        this.mAbsListView = absListView;
    }

    private boolean isScrolledToBottom() {
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }

    private boolean isListAtTop() {
        if (mAbsListView == null || mAbsListView.getChildCount() == 0) {
            return true;
        }
        return mAbsListView.getFirstVisiblePosition() == 0
                && mAbsListView.getChildAt(0).getTop() >= mAbsListView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        if (mAbsListView != null && isScrolledToBottom() && (!isListAtTop() || ev.getY() < mDownY)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
