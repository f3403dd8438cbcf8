/*
 * Paged list screen built on BaseFragment: the page number and limit become an offset passed to
 * the abstract onLoadData(offset, limit), and each result is merged into mListResponse. isRefresh
 * acts as an in-flight gate: onLoadData sends only while it is true and sets it false, and the
 * success and error callbacks set it back. onRefresh and reset restart from page 0 so the next
 * success replaces the list, while onLoadMore advances the page. A page shorter than getLimit ends
 * load-more.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.ui.view.list.AbsListViewHandler;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.view.list.listener.OnLoadMoreListener;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 扩展了ListView的回调接口
 *
 * @param <RESPONSE>
 */
public abstract class BaseListFragment<RESPONSE extends BaseListResponse> extends BaseFragment<RESPONSE> implements OnLoadMoreListener, AdapterView.OnItemClickListener
{
    /**
     * Default page size returned by getLimit.
     */
    public static final long DEFAULT_LIMIT = 30;

    /**
     * Must be set by the subclass before results arrive; onSuccess merges only into a non-null
     * model, and onEmptyStateChanged reads it.
     */
    protected RESPONSE mListResponse;
    protected AbsListViewHandler mSupperScrollView;
    /**
     * Zero-based page index; the offset sent is mCurrentPage times the limit.
     */
    protected long mCurrentOffset = 0;
    protected boolean mHasLoadMore = true;
    protected boolean mHasRefresh = true;
    protected long mCurrentPage = 0;
    /** Rows refreshReload fetches in one request from offset 0. */
    protected long mAllLimit = 0;

    /**
     * True while no page request is pending, which blocks a second request until the current one
     * finishes.
     */
    protected boolean isRefresh = true;

    public BaseListFragment()
    {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBindData()
    {
        super.onBindData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLoadMore(LoadMoreListView listView)
    {
        // The page advances only when no request is in flight, so repeated scroll triggers during
        // a load do not skip pages.
        if (hasLoadMore()) {
            if (isRefresh) {
                mCurrentPage++;
            }
            onLoadData();
        } else {
            noMoreData();
        }
    }



    @Override
    public void onLoadData()
    {
        if (hasLoadMore()) {
            if(isRefresh){
                isRefresh=false;
                long limit=getLimit();
                // For example, page 2 with the default limit of 30 sends offset 60, limit 30.
                mCurrentOffset=mCurrentPage * limit;
                onLoadData(mCurrentOffset,limit);
            }
        }else{
            noMoreData();
        }
    }

    protected abstract void onLoadData(long offset,long limit);

    protected long getLimit(){
        return DEFAULT_LIMIT;
    }

    public long getCurrentPage()
    {
        return mCurrentPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    public void onCompleteLoadMore()
    {
        if (mSupperScrollView != null) {
            mSupperScrollView.onCompleteLoadMore();
        }
    }

    protected boolean hasRefresh()
    {
        return mHasRefresh;
    }

    protected boolean hasLoadMore()
    {
        return mHasLoadMore;
    }

    protected void noMoreData()
    {
        if (mSupperScrollView != null) {
            mSupperScrollView.noMoreData();
        }
    }

    @Override
    public void onError(Throwable throwable)
    {
        // Returns without touching any state once the activity is gone or finishing, or the
        // fragment is detached.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        super.onError(throwable);
        onRefreshCompleted();
        // With no list model yet the empty layout is shown; otherwise it depends on whether the
        // existing list has rows.
        if(mListResponse!=null){
            onEmptyStateChanged();
        }else{
            showEmptyLayout();
        }
        isRefresh=true;
    }

    @Override
    public void onNetworkError(HttpException error)
    {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        super.onNetworkError(error);
        onRefreshCompleted();
        // Reopens the gate so a refresh or load-more can try again.
        isRefresh=true;
    }

    protected void onEmptyStateChanged(){
       // Precondition: mListResponse is non-null.
       int size= mListResponse.getListResponse().size();
        if(size<=0){
            showEmptyLayout();
        }else{
            hideEmptyLayout();
        }
    }

    protected void showEmptyLayout()
    {

    }

    protected void hideEmptyLayout()
    {

    }

    @Override
    public void onSuccess(RESPONSE response) throws Exception
    {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        super.onSuccess(response);
        isRefresh=true;
        // a layout shared with the newer screens holds their status panel: it gives way to the data here
        mViewHolder.setVisibility(R.id.xi_comm_loading_view, View.GONE);
        if (mListResponse != null) {
            // The size comes from the new response, not the merged list, so it counts only this
            // page.
            int size=getCurrentPagesize(response);
            if (mSupperScrollView != null) {
                mSupperScrollView.onLoadData(mCurrentPage,size);
            }
            // Captured before mHasRefresh is cleared below, so the end of the method still knows
            // whether this result began a refresh.
            boolean hasRefresh = hasRefresh();
            if (hasRefresh()) {
                // A refresh result replaces the list; a load-more result is appended.
                mListResponse.clearList();
                mHasRefresh = false;
            }
            // A subclass can merge the response itself and return true from addAllData, which
            // skips the default append.
            if(!addAllData(response)){
                mListResponse.addAllData(response);
            }
            // A short page ends load-more until reset: for example, 12 rows with a limit of 30.
            if (size < getLimit()) {
                mHasLoadMore = false;
            }

            notifyDataSetChanged();
            // Refresh results update the empty state and stop the pull spinner; load-more results
            // only close the footer.
            if (hasRefresh) {
                onEmptyStateChanged();
                onRefreshCompleted();
            }else{
                onCompleteLoadMore();
            }
        }
    }

    public int getCurrentPagesize(RESPONSE response){
       return response.getListResponse().size();
    }

    protected boolean addAllData(RESPONSE data){
        return false;
    }

    @Override
    public void onRefresh()
    {
        reset();
        onLoadData();
    }

    /**
     * Calls the two-argument onLoadData directly, bypassing the isRefresh gate. mAllLimit is
     * zeroed after the call, so it has to be set again before the next reload.
     */
    protected void refreshReload()
    {
        reset();
        onLoadData(0, mAllLimit);
        mAllLimit = 0;
    }

    /**
     * Returns to page 0 with load-more enabled and the gate open, and marks the next success as a
     * refresh that clears the list.
     */
    protected void reset()
    {
        mCurrentOffset = 0;
        mCurrentPage = 0;
        mHasLoadMore = true;
        mHasRefresh = true;
        isRefresh=true;
    }

    protected void notifyDataSetChanged()
    {
        if(mSupperScrollView!=null){
            mSupperScrollView.notifyDataSetChanged();
        }
    }



}
