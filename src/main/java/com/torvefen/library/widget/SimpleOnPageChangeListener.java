package com.torvefen.library.widget;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that does nothing; subclasses override the events they need.
 */
public class SimpleOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
