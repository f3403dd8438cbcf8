/*
 * A load-more list that takes part in a parallax scroll: it holds a placeholder header sized to
 * the parallax height, reports its scroll offset to a parallax listener, and lets the parallax
 * container scroll it to a given offset. Reports are sent only while the attached pager's current
 * page equals mPosition, so several of these lists on different pages can share one header. It
 * also keeps its own empty view as a non-selectable header, and watches the adapter through a
 * DataSetObserver to show or hide that view.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxScrollListener;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxScrollable;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.PlaceholderView;
import net.evtatec.widget.parallaxlayout.ScrollableUtils;

public class ParallaxLoadMoreListView extends LoadMoreListView implements ParallaxScrollable {

    public ParallaxLoadMoreListView(Context context) {
        super(context);
    }

    public ParallaxLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    ParallaxScrollListener mParallaxScrollListener;
    int mParallaxHeight;
    private PlaceholderView mPlaceholderView;
    ListAdapter mBaseAdapter;
    private DataSetObserver dataSetObserver;

    @Override
    public void adjustScrollY(int scrollY) {
        // The header count is the position of the first real item, which is placed scrollY pixels
        // from the top; a request for 0 is skipped when the headers are already scrolled past, so
        // the content does not jump back.
        int offset = getHeaderViewsCount();
        if (scrollY == 0 && getFirstVisiblePosition() >= offset) {
            return;
        }
        setSelectionFromTop(offset, scrollY);
    }

    @Override
    public void setParallaxScrollListener(ParallaxScrollListener parallaxScrollListener) {
        mParallaxScrollListener = parallaxScrollListener;
    }

    @Override
    public void addAdjustView(View adjustView, int parallaxHeight) {
        // adjustView must be a PlaceholderView or the cast throws; it is added as a non-selectable
        // header.
        mPlaceholderView = (PlaceholderView) adjustView;
        mParallaxHeight = parallaxHeight;
        addHeaderView(adjustView, null, false);
    }

    @Override
    public void updataJustView(int parallaxHeight) {
        if (mPlaceholderView != null) {
            // The placeholder is resized to the new height, and the stored height is used by later
            // scroll reports.
            mPlaceholderView.suggestedLayoutParams(0, parallaxHeight);
        }
        mParallaxHeight = parallaxHeight;
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }


    /**
     * Index of this list's page in mContentViewPager.
     */
    int mPosition;

    public void setPosition(int position) {
        mPosition = position;
    }

    ViewPagerWrapper mContentViewPager;


    public void setmContentViewPager(ViewPagerWrapper mContentViewPager) {
        this.mContentViewPager = mContentViewPager;
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the list on the current page reports, so hidden pages do not move the shared
        // header; nothing is reported until both the listener and the pager are set.
        if (mParallaxScrollListener != null && mContentViewPager!= null && mContentViewPager.getCurrentItem() == mPosition) {
            // The offset is worked out with the stored parallax height; the x value passed on is
            // always 0.
            int mScrollY = ScrollableUtils.getAbsListViewScrollY(view, 1, mParallaxHeight);
            mParallaxScrollListener.onScroll(0, mScrollY);
        }
        // The base class still gets every scroll event after the parallax report.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("Adapter may not be null");
        }
        // The observer is removed from the previous adapter so that adapter no longer drives this
        // list's empty state.
        if (mBaseAdapter != null && dataSetObserver != null) {
            mBaseAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        mBaseAdapter = adapter;
        dataSetObserver = new AdapterDataSetObserver();
        mBaseAdapter.registerDataSetObserver(dataSetObserver);
        super.setAdapter(adapter);
        updateEmptyStatus();
    }

    private View mEmptyView;

    @Override
    public void setEmptyView(View emptyView) {
        // Only the first empty view is kept; later calls just recheck the state, and the view is
        // shown as a header instead of through super.setEmptyView.
        if (mEmptyView == null) {
            mEmptyView = emptyView;
            addHeaderView(emptyView, null, false);
        }
        updateEmptyStatus();
    }

    public class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyStatus();
        }
    }

    private void updateEmptyStatus() {
        if (mEmptyView != null) {
            // Uses the adapter's own isEmpty, so headers do not count as content.
            boolean empty = mBaseAdapter == null || mBaseAdapter.isEmpty();
            boolean emptyViewVisible = (mEmptyView.getVisibility() == View.VISIBLE);
            if (empty != emptyViewVisible) {
                if (empty) {
                    mEmptyView.setPadding(0, 0, 0, 0);
                } else {
                    // For an empty view 120 px tall, hiding sets top padding to -120 before it
                    // goes GONE; showing resets the padding to 0.
                    mEmptyView.setPadding(0, -mEmptyView.getHeight(), 0, 0);
                }
                mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        }
    }

}
