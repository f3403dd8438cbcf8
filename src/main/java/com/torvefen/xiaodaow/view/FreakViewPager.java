package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the tab screens: it does not follow swipes, its pages change only through
 * setCurrentPage (from the tabs).
 */
public class FreakViewPager extends ViewPager {

    public FreakViewPager(Context context) {
        super(context);
    }

    public FreakViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
