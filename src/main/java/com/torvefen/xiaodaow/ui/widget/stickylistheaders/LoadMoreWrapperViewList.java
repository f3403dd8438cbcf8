/*
 * Adds scroll-driven "load more" paging to WrapperViewList, acting as its own scroll listener.
 * onScroll records whether the end of the list is in view. When scrolling then comes to rest,
 * onLastItemVisible shows the footer, moves to the last row and fires the load-more callback. The
 * flags isLoading and canloadmore, changed by hideloading, checkloadMore and reset, block repeat
 * and final-page requests. setOnLoadMoreListener must be called first, because it creates the
 * footer and stores the listener, and nothing triggers without that listener.
 */
package com.torvefen.xiaodaow.ui.widget.stickylistheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.event.IonLoadMoreListener;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.CommListFooter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.XLog;

public class LoadMoreWrapperViewList extends WrapperViewList implements AbsListView.OnScrollListener, IAbsListView {

    public LoadMoreWrapperViewList(Context context) {
        super(context);
    }

    private void initFoot() {
        // Registers through super, so the list's own onScroll and onScrollStateChanged drive the
        // paging checks.
        super.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling stops, so a fling past the end leads to one check rather than
        // one per scroll frame.
        if (scrollState == SCROLL_STATE_IDLE && monLoadMoreListener != null) {
            if (mLastItemVisible) {
                onLastItemVisible();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 30 items, firstVisibleItem 20 and 9 visible rows gives 29 >= 29, so the
        // flag turns true once the second-to-last row shows.
        if (monLoadMoreListener != null) {
            //看到最后2条，
            mLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
    }

    private void onLastItemVisible() {
        // A list shorter than pagesize (counted by mOnAdapterCountChange when set) means there is
        // no next page. isLoading blocks repeat requests until hideloading or reset clears it.
        if (!canloadmore) return;
        //大于pagesize，并且不是正在加载状态
        if ((mOnAdapterCountChange != null ? mOnAdapterCountChange.getAdapterAllCount() : mBaseAdapter.getCount()) < pagesize || isLoading) return;
        // Set before the callback, so further idle stops near the end are ignored until
        // hideloading or reset clears it.
        isLoading = true;
        mloadingview.show(true);
        // Moves the list to its last adapter row, next to the footer just shown.
        super.setSelection(mBaseAdapter.getCount() - 1);
        if (monLoadMoreListener != null) {
            monLoadMoreListener.OnLoadMoreEvent();
        }
    }

    // for autloadview.
    private boolean mLastItemVisible;
    /**
     * A page with fewer items than this is treated as the last one, both here and in
     * checkloadMore.
     */
    int pagesize = 30;

    /**
     * Kept from setAdapter; item counts and notifyDataSetChanged go through this reference.
     */
    ListAdapter mBaseAdapter;

    /**
     * Cleared by checkloadMore when a page comes back short, and set again only by reset.
     */
    boolean canloadmore = true;

    /**
     * When set, its total count is compared against pagesize instead of the adapter's own count.
     */
    ListViewEx.OnAdapterCountChange mOnAdapterCountChange;

    public void setOnAdapterCountChange(ListViewEx.OnAdapterCountChange onAdapterCountChange) {
        mOnAdapterCountChange = onAdapterCountChange;
    }

    @Override
    public void setAdapter(ListAdapter madapter) {
        mBaseAdapter = madapter;
        super.setAdapter(madapter);
    }


    //底部正在加载，
    CommListFooter mloadingview;
    IonLoadMoreListener monLoadMoreListener;

    @Override
    public void setOnLoadMoreListener(IonLoadMoreListener onLoadMoreListener) {
        // The footer is inflated and added only once, hidden until a load starts; the listener is
        // stored only on this first call, so later calls keep the first listener.
        if (mloadingview == null) {
            mloadingview = (CommListFooter) LayoutInflater.from(this.getContext()).inflate(R.layout.custom_default_listview_foot_my, null);
            addFooterView(mloadingview, null, false);
            mloadingview.show(false);
            monLoadMoreListener = onLoadMoreListener;
        }

    }

    @Override
    public void notifyDataSetChanged() {
        // Only a BaseAdapter can be notified; other ListAdapter types are left alone.
        if (mBaseAdapter != null && mBaseAdapter instanceof BaseAdapter) {
            ((BaseAdapter) mBaseAdapter).notifyDataSetChanged();
            XLog.e("getCount", "" + mBaseAdapter.getCount());
        }
    }

    @Override
    public void setPagesize(int curPagesize) {
        pagesize = curPagesize;
    }

    boolean isLoading = false;

    @Override
    public void hideloading() {
        // Clears the in-flight flag so the next idle stop near the end can request another page;
        // the footer's visibility is not touched here.
        isLoading = false;
    }

    @Override
    public void checkloadMore(int size) {
        // Example: pagesize 30 and a page of 12 hides the footer and stops further requests until
        // reset; the footer must already exist from setOnLoadMoreListener.
        if (size < pagesize) {
            mloadingview.show(false);
            canloadmore = false;
        }
    }

    @Override
    public void reset() {
        // Re-enables paging and clears any pending load, without changing the footer.
        canloadmore  = true;
        isLoading  = false;
    }

    @Override
    public void selectionFromTop() {
        setSelection(0);
    }
}
