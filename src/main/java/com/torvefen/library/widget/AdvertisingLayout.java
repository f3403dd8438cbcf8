/*
 * Pager that auto-scrolls while attached to a window and keeps an optional IndicatorView in step
 * with it. A page-change listener passes each selected position to the indicator. A data-set
 * observer on the current adapter passes the page count to it. setOnPageChangeListener adds a
 * listener instead of replacing one, so the internal listener added by the constructors keeps
 * working alongside listeners added by callers.
 */
package com.torvefen.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AdvertisingLayout extends com.torvefen.library.widget.AutoScrollViewPager {

    /**
     * Delay passed to startAutoScroll on attach, four seconds per page.
     */
    public static final long DELAY_TIME_IN_MILLS = 4000L;
    private PagerAdapter mPagerAdapter;
    private ContentDataSetObserver mContentDataSetObserver;
    private IndicatorView mIndicatorView;

    public AdvertisingLayout(Context context) {
        super(context);
        setOnPageChangeListener(new PagerChangedListener());
    }

    public AdvertisingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new PagerChangedListener());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }

    /**
     * A null adapter goes to the superclass but leaves the stored adapter and observer as they
     * were; a new adapter moves the observer to itself and pushes its count at once.
     */
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            if (mPagerAdapter != null) {
                mPagerAdapter.unregisterDataSetObserver(mContentDataSetObserver);
            }
            this.mPagerAdapter = adapter;
            mContentDataSetObserver = new ContentDataSetObserver();
            mPagerAdapter.registerDataSetObserver(mContentDataSetObserver);
            contentDataSetChanged();
        }
    }

    private void contentDataSetChanged() {
        if (mIndicatorView != null) {
            // The count comes from the pager's current adapter and falls back to 0 when there is
            // none.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            mIndicatorView.setTotalCount(count);
        }
    }

    /**
     * The indicator is only stored here and gets no count, so set it before setAdapter or it stays
     * without a total until the data set changes.
     */
    public void setIndicatorView(IndicatorView mIndicatorView) {
        this.mIndicatorView = mIndicatorView;
    }

    class PagerChangedListener extends SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (mIndicatorView != null) {
                mIndicatorView.setSelector(position);
            }
        }
    }

    class ContentDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            contentDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a reattach from starting auto-scroll twice.
        if (!isAutoScroll()) {
            startAutoScroll(DELAY_TIME_IN_MILLS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isAutoScroll()) {
            stopAutoScroll();
        }
    }
}
