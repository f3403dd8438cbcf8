/*
 * Paged list fragment that turns a page counter into an offset and a limit for the subclass's
 * onLoadData(position, pageCount), then merges each response into mListResponse. loadMode records
 * why a load started: reset for the first load and pull-to-refresh, loadmore for paging past the
 * end. onSuccess, onError and showEmpty read that mode to choose between clearing, appending,
 * closing the load-more footer or showing the empty layout. Subclasses must supply getListView and
 * assign mListResponse, because a null mListResponse makes every success show the empty state.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.event.IonLoadMoreListener;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.gesture.OnDoubleTouch;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.XLog;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Title:支持上拉刷新分布加载数据Fragment
 */
public abstract class ABaseListFragment<RESPONSE extends BaseListResponse> extends ABaseFragment<RESPONSE> implements
        IonLoadMoreListener, ListViewEx.OnItemClickListener {
    protected boolean mHasRefresh = true;
    /**
     * Zero-based page index, set back to 0 by reset and incremented by each load-more event.
     */
    protected long mCurrentPage = 0;
    protected long mCurrentOffset = 0;
    /**
     * Page size used when getLimit is not overridden.
     */
    private long DEFAULT_LIMIT = 30;
    /**
     * Guards onFirstLoad so the initial load runs once per fragment instance.
     */
    private boolean isFirstload = true;
    protected RESPONSE mListResponse;
    /**
     * Running total of items received; it is only ever increased, in onSuccess.
     */
    protected long mAllLimit = 0;

    public enum RefreshMode {
        reset, loadmore, refresh,
    }

    public boolean isFirstLoad() {
        return isFirstload;
    }

    /**
     * Starts as reset, so the first successful response clears the list before adding.
     */
    RefreshMode loadMode = RefreshMode.reset;

    public AbsListView getMylistView() {
        return (AbsListView) getListView();
    }

    protected void onInitialize() {
        super.onInitialize();

        // Double-tapping the title scrolls the list back to the top.
        setTitleTouch(new OnDoubleTouch(new OnDoubleTouch.OnClickListener() {
            @Override
            public void OnDoubleClick() {
                if (getListView() != null) {
                    getListView().selectionFromTop();
                }
            }
        }));

    }

    protected long getLimit() {
        return DEFAULT_LIMIT;
    }

    public boolean isCurrentResetMode() {

        if (loadMode == RefreshMode.reset) {
            return true;
        }

        return false;
    }

    /**
     * 列表页面数据需要重写此方法加载
     *
     */
    protected abstract void onLoadData(long position, long pageCount);

    public void OnLoadMoreEvent() {
        // The mode is set before loading so the response handlers append instead of clearing.
        loadMode = RefreshMode.loadmore;
        mCurrentPage++;
        onLoadData();
    }

    /**
     * Synchronized together with the flag check so two concurrent calls cannot both start the
     * first load.
     */
    synchronized public void onFirstLoad() {

        if (!isFirstload) {
            return;
        }
        isFirstload = false;
        loadMode = RefreshMode.reset;
        onLoadData();
    }

    @Override
    public void onLoadData() {
        long limit = getLimit();
        // The offset is page times limit: with the default limit of 30, page 2 gives offset 60 and
        // requests 30 items.
        mCurrentOffset = mCurrentPage * limit;
        onLoadData(mCurrentOffset, limit);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, Object object) {

    }

    protected boolean hasRefresh() {
        return mHasRefresh;
    }

    @Override
    public void onError(Throwable throwable) {

        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;

        super.onError(throwable);
        hideLockLoading();
        // A failed load-more keeps the rows already shown and only shows a toast; any other
        // failure replaces the content with the empty layout.
        if (loadMode == RefreshMode.loadmore) {
            MaterialToast.makeText(getContext(), R.string.xs_networkdata_failed).show();
        } else {//非上拉加载 界面显示错误
            showEmptyLayout();
        }
    }

    @Override
    public void onNetworkError(HttpException error) {

        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;

        hideLockLoading();
        onRefreshCompleted();
        // A 404 shows the network status on the empty layout and skips the parent's toast; other
        // codes fall through to the parent and scroll the list back to the top.
        if (error != null && error.code() == 404) {
            getEmptyLayout().showNetwork404(R.string.xs_no_network_status);
        } else {
            super.onNetworkError(error);
            if (getListView() != null) {
                getListView().selectionFromTop();
            }
        }
    }

    public void showEmpty() {

        if (loadMode == RefreshMode.loadmore && getListView() != null) {
            // checkloadMore(0) marks the end of the data so the footer stops offering more.
            getListView().checkloadMore(0); //最后一页加加载按钮隐藏掉
            getListView().hideloading();
        } else {
            showEmptyLayout();
        }
    }

    //列表页面数据加载成功页面数据分页数据
    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        super.onSuccess(response);
        XLog.e("onSuccess", "onSuccess");
        if (mListResponse != null) {
            int size = getCurrentPagesize(response);
            XLog.e("size", "onSuccess" + size);
            // An empty page means the end of the data in load-more mode, or no data at all
            // otherwise; showEmpty handles both.
            if (size == 0) {
                showEmpty();
            } else {
                //数据小于一个page时 下拉加载隐藏掉
                if (loadMode == RefreshMode.loadmore && getListView() != null) {
                    getListView().checkloadMore(size);
                    getListView().hideloading();
                }
                if (loadMode == RefreshMode.reset) {
                    // Old rows are dropped only once the new first page has items, so an empty or
                    // failed reset leaves the previous list data in place.
                    mListResponse.clearList();
                    if (getListView() != null) {
                        getListView().checkloadMore(size);
                        getListView().hideloading();
                    }
                }
                // Counts this page's items before merging; with the default getCurrentPagesize
                // this equals size above.
                mAllLimit += response.getListResponse().size();
                mListResponse.addAllData(response);
                notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }
    }

    public int getCurrentPagesize(RESPONSE response) {

        return response.getListResponse().size();
    }

    //刷新使用
    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0 in reset mode, so the next success replaces the
        // list.
        loadMode = RefreshMode.reset;
        if (getListView() != null) {
            getListView().reset();
        }
        reset();
        onLoadData();

    }

    protected void reset() {
        mCurrentOffset = 0;
        mCurrentPage = 0;
        mHasRefresh = true;
    }

    protected abstract IAbsListView getListView();

    public long getCurrentPage() {
        return mCurrentPage;
    }

    public void notifyDataSetChanged() {
        if (getListView() != null) {
            getListView().notifyDataSetChanged();
        }
    }

}
