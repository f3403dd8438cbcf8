/*
 * A ListView that shows a footer and asks a LoadMoreHandler for more rows when scrolling settles
 * or flings with the last row in view. It registers itself as its own scroll listener and forwards
 * each event to an optional external listener. The footer is hidden by a negative top padding
 * equal to its height, shown while a load runs, and hidden again by onLoadComplete. The loading
 * flag blocks further requests until onLoadComplete clears it.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.teldenex.framework.core.inter.LoadMoreHandler;
import com.teldenex.framework.core.view.AbsFrameworkListView;
import com.torvefen.xiaodaow.R;

/**
 * 自动加载更多 ListView
 */
public class TKLoadMoreListView extends AbsFrameworkListView implements AbsListView.OnScrollListener {
    /**
     * Recomputed on every onScroll call, and also set directly by setLoadMore.
     */
    private boolean loadMore = true;
    private boolean loading = false;
    private OnScrollListener onScrollListener;
    private LoadMoreHandler loadMoreHandler;

    private View footerView;
    private int footerHeight;

    public TKLoadMoreListView(Context context) {
        this(context, null);
    }

    public TKLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnLoadMoreListener(LoadMoreHandler onLoadMoreListener) {
        this.loadMoreHandler = onLoadMoreListener;
    }

    private void init() {
        // 设置自己的onScrollListener
        super.setOnScrollListener(this);
        addFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // The outside listener is only stored, so this view stays registered as the real scroll
        // listener and forwards events to it.
        this.onScrollListener = onScrollListener;
    }

    private void addFooter() {
        footerView = View.inflate(getContext(), R.layout.listview_refreshable_food, null);
        // Measuring with zero specs (UNSPECIFIED) gives the footer its natural height before any
        // layout.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        // A top padding of minus its own height pulls the footer out of sight while keeping it in
        // the list.
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);
    }

    @Override
    public void onLoadComplete() {
        loading = false;
        footerView.setPadding(0, -footerHeight, 0, 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
        // getCount includes the footer, so the check passes when the footer row is the last
        // visible position.
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && loadMore && getLastVisiblePosition() == getCount() - 1 && !loading) {
            footerView.setPadding(0, 0, 0, 0);
            loading = true;
            if (loadMoreHandler != null) {
                loadMoreHandler.onLoadMore(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Loading is turned off when there is no adapter, no data, or every row already fits on
        // screen.
        if (getAdapter() == null || getAdapter().getCount() == 0 || totalItemCount <= visibleItemCount) {
            loadMore = false;
        } else {
            loadMore = true;
        }
    }

    /**
     * Passing false unregisters this view from its scroll events, so both loading and forwarding
     * to the outside listener stop until true is passed again.
     */
    public void setLoadMore(boolean flag) {
        if (flag) {
            super.setOnScrollListener(this);
        } else {
            super.setOnScrollListener(null);
        }
        this.loadMore = flag;
    }

    public static interface OnLoadMoreListener extends LoadMoreHandler {
    }
}
