/*
 * An auto-scrolling ad pager that keeps an optional IndicatorView in step: page selection moves
 * the indicator's selected dot, and the adapter's data-set changes reset its dot count through a
 * registered observer. Auto-scroll starts with the 4000 ms delay value when the view is attached
 * to a window and stops on detach.
 */
package com.torvefen.cms.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.torvefen.library.widget.AutoScrollViewPager;

public class AdvertisingLayout extends AutoScrollViewPager {

    public static final long DELAY_TIME_IN_MILLS = 4 * 1000;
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

    /**
     * Adds instead of replacing, so the constructor's indicator listener keeps running when
     * callers set their own.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        // A null adapter changes only the pager; the old adapter keeps its observer and the
        // indicator keeps its count.
        if (adapter != null) {
            if (mPagerAdapter != null) {
                // Unregistered first so only the current adapter can change the indicator.
                mPagerAdapter.unregisterDataSetObserver(mContentDataSetObserver);
            }
            mPagerAdapter = adapter;
            mContentDataSetObserver = new ContentDataSetObserver();
            mPagerAdapter.registerDataSetObserver(mContentDataSetObserver);
            // Pushes the count once now, since an observer only fires on later changes.
            contentDataSetChanged();
        }
    }

    private void contentDataSetChanged() {
        if (mIndicatorView != null) {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            mIndicatorView.setTotalCount(count);
        }
    }

    /**
     * The count is only pushed on setAdapter or a data change, so set the indicator before the
     * adapter.
     */
    public void setIndicatorView(IndicatorView indicatorView) {
        mIndicatorView = indicatorView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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


    class ContentDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            contentDataSetChanged();
        }

    }

    class PagerChangedListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (mIndicatorView != null) {
                mIndicatorView.setSelector(position);
            }
        }

    }

}
