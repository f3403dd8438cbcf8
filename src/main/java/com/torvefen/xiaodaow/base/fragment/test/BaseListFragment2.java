/*
 * Adds offset paging on top of BaseFragment2. Each request asks for getLimit items at offset limit
 * times the current page. Every successful response is merged into the first response, which is
 * kept in mListResponse. Load-more advances the page. Pull-to-refresh resets the page and flags,
 * so the next response replaces the accumulated list. A page shorter than the limit stops further
 * loading.
 */
package com.torvefen.xiaodaow.base.fragment.test;

import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.base.fragment.test.listener.AbsRecyViewHandler;

public abstract class BaseListFragment2<RESPONSE extends BaseListResponse2> extends BaseFragment2<RESPONSE> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    public static final int DEFAULT_LIMIT = 30;
    protected RESPONSE mListResponse;
    protected boolean mHasLoadMore = true;
    protected boolean mHasRefresh = true;
    protected long mCurrentOffset = 0;
    protected long mCurrentPage = 0;

    @Override
    protected void setListener() {
        super.setListener();

        setOnLoadMoreListener();

    }

    public void setOnLoadMoreListener() {
        if(getListView() != null) {
            getListView().setOnLoadMoreLimit(DEFAULT_LIMIT);
        }
    }

    protected long getLimit() {
        return DEFAULT_LIMIT;
    }

    protected boolean hasLoadMore() {
        return mHasLoadMore;
    }

    protected boolean hasRefresh() {
        return mHasRefresh;
    }

    protected void noMoreData() {
        if(getListView() != null) {
            getListView().noMoreData();
        }
    }

    @Override
    public void onLoadData() {
        if (hasLoadMore()) {
            long limit = getLimit();
            // Example: with the default limit of 30, page 2 requests offset 60 and limit 30.
            mCurrentOffset = limit * mCurrentPage;
            onLoadData(mCurrentOffset, limit);
        } else {
            noMoreData();
        }

    }

    protected abstract void onLoadData(long offset, long limit);

    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        super.onSuccess(response);
        if (!isFragmentFinished()) {
            // The first response object becomes the accumulator; later responses are merged into
            // it rather than replacing it.
            boolean isFirstResponse = mListResponse == null;
            if (isFirstResponse) {
                mListResponse = response;
            }
            int size = response.getListResponse().size();
            if (hasRefresh()) {
                // On refresh the accumulator is emptied before the new page is merged. The first
                // response is left as is, since it already holds exactly that page.
                if (!isFirstResponse) {
                    mListResponse.clearList();
                }
                mHasRefresh = false;
            }
            // Example: a page of 12 items with limit 30 means no further pages, so later load-more
            // requests only call noMoreData.
            if (size < getLimit()) {
                mHasLoadMore = false;
            }
            if (!isFirstResponse) {
                mListResponse.addAllData(response);
            }
            onEmptyStateChanged();
            onCompleteLoadMore();
        }
    }

    protected void onEmptyStateChanged() {
        // A missing accumulator and an empty list both show the empty layout, which by default is
        // the network prompt.
        if (mListResponse != null && !ArrayUtils.isEmpty(mListResponse.getListResponse())) {
            int size = mListResponse.getListResponse().size();
            if (size <= 0) {
                showEmptyLayout();
            } else {
                hideEmptyLayout();
            }
        } else {
            showEmptyLayout();
        }
    }

    protected void showEmptyLayout() {
        showNetworkPrompt();
    }

    protected void hideEmptyLayout() {
        hideNetworkPrompt();
    }

    public void onCompleteLoadMore() {
        if(getListView() != null) {
            getListView().LoadMoreAfter();
        }
    }

    protected abstract AbsRecyViewHandler getListView();

    @Override
    public void onLoadMoreRequested() {
        if (hasLoadMore()) {
            // The page is advanced before loading, so onLoadData computes the next page's offset.
            mCurrentPage++;
            onLoadData();
        } else {
            noMoreData();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        reset();
        onLoadData();
    }

    protected void reset() {
        mCurrentOffset = 0;
        mCurrentPage = 0;
        mHasLoadMore = true;
        mHasRefresh = true;
    }

}
