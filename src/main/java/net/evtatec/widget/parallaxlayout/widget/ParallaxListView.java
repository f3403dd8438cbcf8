/*
 * Adds the header placeholder as a header row and keeps its parallax height. Its own
 * OnScrollListener turns each scroll into a y offset through ScrollableUtils and reports it with x
 * fixed at 0. adjustScrollY goes the other way, placing the first data row scrollY pixels from the
 * top.
 */
package net.evtatec.widget.parallaxlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import net.evtatec.widget.parallaxlayout.ParallaxScrollListener;
import net.evtatec.widget.parallaxlayout.ParallaxScrollable;
import net.evtatec.widget.parallaxlayout.ScrollableUtils;

/**
 * A list page under a parallax header: the header's placeholder is its first header row, and
 * each scroll is reported to the header.
 */
public class ParallaxListView extends ListView implements ParallaxScrollable, AbsListView.OnScrollListener {

    private ParallaxScrollListener mParallaxScrollListener;
    private int mParallaxHeight;

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A caller who later sets another scroll listener replaces this one, and parallax reports
        // stop.
        setOnScrollListener(this);
    }

    @Override
    public void setParallaxScrollListener(ParallaxScrollListener listener) {
        mParallaxScrollListener = listener;
    }

    @Override
    public void addAdjustView(View view, int parallaxHeight) {
        mParallaxHeight = parallaxHeight;
        addHeaderView(view, null, false);
    }

    @Override
    public void adjustScrollY(int scrollY) {
        int offset = getHeaderViewsCount();
        // With one header, offset is 1: at scrollY 0 with row 3 already first visible, the list is
        // left where it is instead of jumping back to row 1.
        if (scrollY == 0 && getFirstVisiblePosition() >= offset) {
            return;
        }
        setSelectionFromTop(offset, scrollY);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mParallaxScrollListener != null) {
            // mParallaxHeight stays 0 until addAdjustView runs.
            mParallaxScrollListener.onScroll(0, ScrollableUtils.getAbsListViewScrollY(view, 1, mParallaxHeight));
        }
    }
}
