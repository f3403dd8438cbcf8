package com.torvefen.library.widget;

import android.content.Context;
import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;

/**
 * A SwipeRefreshLayout around a ScrollableLayout: pull to refresh starts only when the header is
 * fully shown and the current page's list is at its top.
 */
public class ImprovedSwipeLayout extends SwipeRefreshLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();

    public ImprovedSwipeLayout(Context context) {
        super(context);
    }

    public ImprovedSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentScrollableCainer(ScrollableHelper.ScrollableContainer scrollableContainer) {
        mHelper.setCurrentScrollableContainer(scrollableContainer);
    }

    @Override
    public boolean canChildScrollUp() {
        if (super.canChildScrollUp()) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getScrollY() > 0) {
                return true;
            }
        }
        return !mHelper.isTop();
    }
}
