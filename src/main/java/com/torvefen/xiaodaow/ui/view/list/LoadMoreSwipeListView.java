/*
 * Adds paging to a swipe-menu list: when scrolling stops with the end of the list in view, it
 * shows a footer and asks the listener for the next page. setOnLoadMoreListener must run first,
 * since it creates the footer that the trigger and checkloadMore use. hideloading clears the
 * in-progress flag so the next load can fire. checkloadMore turns paging off once a page comes
 * back shorter than pagesize, and reset turns it back on.
 */
package com.torvefen.xiaodaow.ui.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.event.IonLoadMoreListener;
import com.torvefen.library.widget.swipemenulistview.SwipeMenuListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.CommListFooter;
import com.torvefen.xiaodaow.utils.XLog;

public class LoadMoreSwipeListView extends SwipeMenuListView implements OnScrollListener, IAbsListView {
    CommListFooter mloadingview;
    ListAdapter mBaseAdapter;
    IonLoadMoreListener monLoadMoreListener;
    /**
     * A load only fires once the adapter holds at least this many rows, and a returned page
     * smaller than this ends paging.
     */
    int pagesize = 30;
    /**
     * Set when a load starts and cleared only by hideloading or reset, so repeated idle scrolls
     * start at most one request at a time.
     */
    boolean isLoading = false;
    private boolean mLastItemVisible;
    boolean canloadmore = true;

    public LoadMoreSwipeListView(Context context) {
        super(context);
        initFoot();
    }

    public LoadMoreSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFoot();
    }

    public LoadMoreSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFoot();
    }

    private void initFoot() {
        super.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Waits for the idle state so that one fling leads to one check, using the flag last
        // computed in onScroll.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (monLoadMoreListener != null && mLastItemVisible) {
                onLastItemVisible();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 31 rows including the footer, first visible 25, 5 visible: 25 + 5 = 30 >= 30,
        // so the end counts as reached.
        if (monLoadMoreListener != null) {
            // The last item counts as visible once the footer row is on screen
            mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        }
    }

    private void onLastItemVisible() {
        // With pagesize 30, a list holding 20 rows never triggers a load.
        if (canloadmore && mBaseAdapter.getCount() >= pagesize) {
            if (!isLoading) {
                isLoading = true;
                mloadingview.show(true);
                super.setSelection(mBaseAdapter.getCount() - 1);
                if (monLoadMoreListener != null) {
                    monLoadMoreListener.OnLoadMoreEvent();
                }
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter madapter) {
        // Keeps the adapter as passed in, so counts and notifications reach it directly rather
        // than through whatever getAdapter returns once a footer is added.
        mBaseAdapter = madapter;
        super.setAdapter(madapter);

    }

    @Override
    public void setOnLoadMoreListener(IonLoadMoreListener monLoadMoreListener) {
        // Only the first call takes effect: it inflates and attaches the hidden footer and stores
        // the listener; later calls, even with a different listener, are ignored.
        if (mloadingview == null) {
            mloadingview = (CommListFooter) LayoutInflater.from(getContext()).inflate(R.layout.custom_default_listview_foot_my, null);
            addFooterView(mloadingview);
            mloadingview.show(false);
            this.monLoadMoreListener = monLoadMoreListener;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mBaseAdapter != null && mBaseAdapter instanceof BaseAdapter) {
            ((BaseAdapter) mBaseAdapter).notifyDataSetChanged();
            XLog.e("getCount", "" + mBaseAdapter.getCount());
        }
    }

    @Override
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public void hideloading() {
        isLoading = false;

    }

    @Override
    public void checkloadMore(int size) {
        // Needs the footer from setOnLoadMoreListener; a full page leaves paging on, and reset
        // turns it back on after it is switched off here.
        if (size < pagesize) {
            mloadingview.show(false);
            canloadmore = false;
        }
    }

    @Override
    public void reset() {
        // Does not re-show the footer; the footer appears again only when the next load fires.
        canloadmore = true;
        isLoading = false;
    }

    @Override
    public void selectionFromTop() {
        setSelection(0);
    }
}
