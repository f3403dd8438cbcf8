package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * The pull-to-refresh, load-more list of the "my activities" pages. A scroll that comes to rest
 * with the footer in view asks its listener's onRefresh for the next page (the pages' 上拉加载更多)
 * until stopLoadMore.
 */
public class DanielListView extends PullRefreshListView implements AbsListView.OnScrollListener {

    public DanielListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public DanielListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public DanielListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && loadMore && !footerLoading
                && getLastVisiblePosition() == getCount() - 1 && refreshListener != null) {
            footerLoading = true;
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a list longer than the screen loads more.
        loadMore = getAdapter() != null && totalItemCount > visibleItemCount;
    }
}
