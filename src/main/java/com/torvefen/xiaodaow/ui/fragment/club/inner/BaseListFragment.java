/*
 * Loads a list in pages and merges each page into one shared response object held in
 * mListResponse. A refresh or a load-more computes an offset as page times limit and passes it to
 * the subclass's onLoadData(skip, length). onSuccess then clears the list on a refresh, appends
 * the new page and stops paging once a page comes back shorter than the limit. The flags
 * mHasRefresh and mHasLoadMore and the counters mCurrentPage and mAllLimit carry this state
 * between calls. A subclass must assign mListResponse first, because onSuccess ignores results
 * while it is null.
 */
package com.torvefen.xiaodaow.ui.fragment.club.inner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.newmodel.domain.BaseArrayListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.view.list.AbsListViewHandler;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.view.list.listener.OnLoadMoreListener;

import retrofit2.adapter.rxjava.HttpException;

@Deprecated
public abstract class BaseListFragment<RESPONSE extends BaseArrayListResponse<ClubModel>>
        extends BaseFragment<RESPONSE>
        implements OnLoadMoreListener, AdapterView.OnItemClickListener {

    /**
     * Page size returned by getLimit unless a subclass overrides it.
     */
    public static final long DEFAULT_LIMIT = 10;

    /**
     * May stay null; every call on it is guarded.
     */
    protected AbsListViewHandler mSupperScrollView;

    protected RESPONSE mListResponse;

    /**
     * Offset of the latest paged request, always mCurrentPage * getLimit().
     */
    protected long mCurrentOffset = 0;

    protected boolean mHasLoadMore = true;

    /**
     * While true, the next successful response replaces the list instead of appending to it.
     */
    protected boolean mHasRefresh = true;

    protected long mCurrentPage = 0;

    /**
     * Items appended through the default merge path; refreshReload uses it to refetch them all in
     * one request.
     */
    protected long mAllLimit = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the first page has been merged, returning to the screen reloads everything shown so
        // far, e.g. three pages of 10 give onLoadData(0, 30).
        if (!hasRefresh()) {
            refreshReload();
        }
    }

    @Override
    public void onBindData() {
        super.onBindData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected long getLimit() {
        return DEFAULT_LIMIT;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoadMore(LoadMoreListView view) {
        if (hasLoadMore()) {
            // The page counter advances before the offset is computed, so page 2 with limit 10
            // requests offset 20.
            mCurrentPage++;
            onLoadData();
        } else {
            noMoreData();
        }
    }

    @Override
    public void onLoadData() {
        if (hasLoadMore()) {
            long length = getLimit();
            mCurrentOffset = mCurrentPage * length;
            onLoadData(mCurrentOffset, length);
        } else {
            noMoreData();
        }
    }

    public void onCompleteLoadMore() {
        if (mSupperScrollView != null) {
            mSupperScrollView.onCompleteLoadMore();
        }
    }

    protected boolean hasRefresh() {
        return mHasRefresh;
    }

    protected boolean hasLoadMore() {
        return mHasLoadMore;
    }

    protected void noMoreData() {
        if (mSupperScrollView != null) {
            mSupperScrollView.noMoreData();
        }
    }

    /**
     * With a list already present, the empty layout follows its size; with none, it is shown
     * unconditionally.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        onRefreshCompleted();
        if (mListResponse != null) {
            onEmptyStateChanged();
        } else {
            showEmptyLayout();
        }

    }

    @Override
    public void onNetworkError(HttpException e) {
        super.onNetworkError(e);
        onRefreshCompleted();
    }

    protected void onEmptyStateChanged() {
        // Requires mListResponse and its inner list to be non-null.
        int size = mListResponse.getListResponse().size();
        if (size <= 0) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();
        }
    }

    /**
     * 显示空布局
     */
    protected void showEmptyLayout() { }

    /**
     * 隐藏空布局
     */
    protected void hideEmptyLayout() {}

    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        super.onSuccess(response);
        if (mListResponse != null) {
            // The size is taken before merging, so a short page such as 7 items against a limit of
            // 10 clears mHasLoadMore.
            int responseSize = response.getListResponse().size();
            if (mSupperScrollView != null) {
                mSupperScrollView.onLoadData(mCurrentPage, responseSize);
            }
            boolean isRefresh = hasRefresh();
            if (isRefresh) {
                mListResponse.clearList();
                mHasRefresh = false;
            }
            // A true result means the subclass merged the page itself, and mAllLimit is then left
            // unchanged.
            boolean added = addAllData(response);
            if (!added) {
                mAllLimit += response.getListResponse().size();
                mListResponse.addAllData(response.getListResponse());
            }
            if (responseSize < getLimit())
                mHasLoadMore = false;
            notifyDataSetChanged();
            // A refresh also re-evaluates the empty layout; a load-more only ends the footer's
            // loading state.
            if (isRefresh) {
                onEmptyStateChanged();
                onRefreshCompleted();
            } else {
                onCompleteLoadMore();
            }
        }
    }


    protected boolean addAllData(RESPONSE response) {
        return false;
    }

    @Override
    public void onRefresh() {
        // Returns to page 0 with both flags set, so the next result replaces the list.
        reset();
        onLoadData();
    }

    protected void refreshReload() {
        mHasLoadMore = true;
        mHasRefresh = true;
        mCurrentOffset = 0;
        // The count is read before it is zeroed; if nothing had been loaded, the request asks for
        // length 0.
        onLoadData(0, mAllLimit);
        mAllLimit = 0;
    }

    protected void reset() {
        mCurrentOffset = 0;
        mCurrentPage = 0;
        mAllLimit = 0;
        mHasLoadMore = true;
        mHasRefresh = true;
    }

    protected void notifyDataSetChanged() {
        if (mSupperScrollView != null)
            mSupperScrollView.notifyDataSetChanged();
    }

    protected abstract void onLoadData(long skip, long length);
}
