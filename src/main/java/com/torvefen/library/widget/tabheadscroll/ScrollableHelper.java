package com.torvefen.library.widget.tabheadscroll;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Knows the scrollable view of the page shown under a ScrollableLayout header and whether it is
 * scrolled to its top.
 */
public class ScrollableHelper {

    /**
     * A page (usually a fragment) that holds the list or scroll view the header hands scrolling to.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * True when the current page's scrollable view shows its first row (or there is none).
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return true;
        }
        if (scrollableView instanceof AbsListView) {
            AbsListView listView = (AbsListView) scrollableView;
            if (listView.getChildCount() == 0) {
                return true;
            }
            View first = listView.getChildAt(0);
            return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
        }
        if (scrollableView instanceof ScrollView) {
            return scrollableView.getScrollY() <= 0;
        }
        return !ViewCompat.canScrollVertically(scrollableView, -1);
    }

    /**
     * Passes a fling on to the current page's scrollable view.
     */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            ((AbsListView) scrollableView).smoothScrollBy(distance, duration);
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocityY);
        }
    }
}
