/*
 * Combines a fragment, a Volley request queue, a pull-to-refresh frame and a load-more list into
 * one paged list screen. A subclass supplies the URL and response class. loadPage queues a
 * JsonDataRequest whose listener passes the result to handleResponse, which copies paging fields
 * from the response by reflection and then sends it to onRefreshSuccess or onLoadMoreSuccess. The
 * loadingMore flag decides that route: onLoadMore sets it, and a response or an error clears it.
 */
package com.teldenex.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.ListenerWrapper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.ResponseWrapper;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.R;
import com.teldenex.framework.core.inter.LoadMoreHandler;
import com.teldenex.framework.core.surface.fragment.BaseFragment;
import com.teldenex.framework.core.view.AbsFrameworkListView;
import com.teldenex.framework.utils.ReflectUtils;
import com.teldenex.framework.utils.VolleyHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Fragment、网络请求、AbsFrameworkListView、PtrFrameLayout整合封装
 *
 * @param <T>
 */
public abstract class BasePtrListFrameworkFragment<T extends ResponseWrapper> extends BaseFragment implements LoadMoreHandler, PtrHandler {
    /**
     * onLoadMore writes the next page number into the request parameters under this key.
     */
    public String pageKey = "page";//基本分页参数，对应于参数传递Map的KEY值
    public String pageSizeKey = "page_size";//基本每页显示数量，对应于参数传递Map的KEY值
    public String totalPageKey = "total_page";//基本总页码，对应于参数传递Map的KEY值
    public String pageCountKey = "page_count";//同totalPageKey功能

    protected AbsFrameworkListView listView; //列表显示View
    protected PtrClassicFrameLayout ptrLayout; //下拉刷新View、需要与listView配合使用
    protected int pageNum = 0; //当前页码
    protected int pageSize = 0;//每页显示数量
    /**
     * Read from the response's total_page field; while it stays 0, onLoadMore never requests a
     * page, because page 1 is past a total of 0.
     */
    protected int totalPage = 0; //总页数
    protected int totalCount = 0; //总数据量
    protected boolean loadingMore = false; //是否正在加载更多

    protected RequestQueue requestQueue; //请求堆栈
    protected RequestParameter requestParameter;//请求参数

    /**
     * Success is passed on to handleResponse, and errors go to onLoadError. The response must be
     * of the class returned by getResponseClass.
     */
    ListenerWrapper<T> listener = new ListenerWrapper<T>() {
        @Override
        public void onResult(T response) {
            handleResponse(response);
        }

        @Override
        public void onFailed(VolleyErrorWrapper errorWrapper) {
            // Cleared here too, so a failed load-more does not send the next refresh response to
            // onLoadMoreSuccess.
            loadingMore = false;
            onLoadError(errorWrapper);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every loadPage call adds to this queue, so a load started before onCreate has run would
        // fail on a null queue.
        requestQueue = VolleyHelper.getRequestQueue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View inflateContent(LayoutInflater inflater, FrameLayout layout, Bundle savedInstanceState, boolean were_running) {
        // The pull-to-refresh container is inflated into the given layout first, and the subclass
        // content then goes into its inner fi_ptr_container, so the content sits inside the
        // refresh frame.
        inflater.inflate(R.layout.ptr_container_view, layout);
        ptrLayout = (PtrClassicFrameLayout) layout.findViewById(R.id.fi_ptr_layout);
        View contentView = super.inflateContent(inflater, (FrameLayout) layout.findViewById(R.id.fi_ptr_container), savedInstanceState, were_running);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on ptrLayout having been set by inflateContent; the frame asks this fragment,
        // through checkCanDoRefresh, whether a pull may start.
        ptrLayout.setPtrHandler(this);
    }

    /**
     * 刷新列表
     */
    protected void refresh() {
        // Passes a null parameter, so the stored requestParameter is cleared and a later
        // onLoadMore starts from a new one that holds only the page key.
        loadPage(0);
    }

    /**
     * 加载第pageNum页数据
     *
     * @param pageNum
     */
    protected void loadPage(int pageNum) {
        loadPage(pageNum, (RequestParameter) null);
    }

    /**
     * 加载第pageNum页数据
     *
     * @param pageNum
     * @param requestParameter
     */
    protected void loadPage(int pageNum, RequestParameter requestParameter) {
        // The int is stored on the parameter with setMethod and also passed as the second argument
        // of JsonDataRequest; onLoadMore reads it back with getMethod, so load-more requests reuse
        // the int of the call that stored it.
        this.requestParameter = requestParameter;
        if (this.requestParameter != null)
            this.requestParameter.setMethod(pageNum);
        // The last argument is true for a refresh and false while a load-more is in progress.
        requestQueue.add(new JsonDataRequest(getResponseClass(), pageNum, getUrl(), requestParameter, listener, !loadingMore));
    }

    /**
     * 加载数据成功后调用
     *
     * @param response
     */
    public abstract void onRefreshSuccess(T response);

    /**
     * 加载更多成功后调用
     *
     * @param response
     */
    public abstract void onLoadMoreSuccess(T response);

    /**
     * 加载数据请求的URL
     *
     * @return URL字符串
     */
    protected abstract String getUrl();

    protected abstract Class<T> getResponseClass();

    protected void onLoadError(VolleyErrorWrapper errorMessageWrapper) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, final View content, View header) {
        return listView == null ? false : listView.canRefresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    /**
     * 加载更多数据
     *
     * @param listView
     */
    @Override
    public void onLoadMore(AbsFrameworkListView listView) {
        // Example: pageNum 2 and totalPage 3 give nextPage 3, which is requested; at pageNum 3 the
        // next page 4 is past the total, so only finishLoadMore runs.
        int nextPage = pageNum + 1;
        if (nextPage <= totalPage) {
            // This flag sends the next response to onLoadMoreSuccess. handleResponse or an error clears it.
            loadingMore = true;
            if (requestParameter == null) {
                requestParameter = new RequestParameter();
            }
            requestParameter.params().put(pageKey, String.valueOf(nextPage));
            loadPage(requestParameter.getMethod(), requestParameter);
        } else {
            finishLoadMore();
        }
    }

    /**
     * 异步加载完成，触发更新UI操作
     */
    protected void finishLoadMore() {
        if (listView != null)
            listView.onLoadMoreComplete();
    }

    public void handleResponse(T response) {
        // 分页字段可能不存在，读取失败时保留原值
        try {
            // Each field is read separately: a missing field, a null value or a non-Integer value
            // throws inside its own try, so only that field keeps its earlier value.
            pageNum = (Integer) ReflectUtils.getFieldValue(response, "page_num");
        } catch (Exception e) {
        }
        try {
            pageSize = (Integer) ReflectUtils.getFieldValue(response, "page_size");
        } catch (Exception e) {
        }
        try {
            totalCount = (Integer) ReflectUtils.getFieldValue(response, "total_count");
        } catch (Exception e) {
        }
        try {
            totalPage = (Integer) ReflectUtils.getFieldValue(response, "total_page");
        } catch (Exception e) {
        }
        // The flag is cleared before the callback, so a request started from onLoadMoreSuccess is
        // sent as a refresh unless onLoadMore sets the flag again.
        if (loadingMore) {
            loadingMore = false;
            onLoadMoreSuccess(response);
        } else {
            onRefreshSuccess(response);
        }
    }
}
