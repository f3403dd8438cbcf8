/*
 * Base fragment for paged lists with pull-to-refresh and load-more. Each response is probed by
 * reflection for page_num, page_size, total_count and total_page fields, which update the paging
 * counters; loadingMore then decides whether onLoadMoreResponse or onResponse receives it.
 * onLoadMore requests currentPage + 1 while that stays within totalPage, writing the page number
 * into the stored parameter and reusing its method. listView is never assigned here; while it
 * stays null, checkCanDoRefresh returns false and finishLoadMore does nothing.
 */
package com.teldenex.framework.base;

import android.os.Bundle;
import android.view.View;

import com.android.volley.ListenerWrapper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.ResponseWrapper;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.inter.LoadMoreHandler;
import com.teldenex.framework.core.surface.fragment.BaseFragment;
import com.teldenex.framework.core.view.AbsFrameworkListView;
import com.teldenex.framework.utils.ReflectUtils;
import com.teldenex.framework.utils.VolleyHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseListFrameworkFragment<T extends ResponseWrapper> extends BaseFragment implements LoadMoreHandler, PtrHandler {

    protected AbsFrameworkListView listView;
    protected RequestQueue queue;
    protected RequestParameter parameter;

    /**
     * Request parameter names; within this class only pageParam is read, as the key for the next
     * page number.
     */
    public String pageParam = "page";
    public String pageSizeParam = "page_size";
    public String totalPageParam = "total_page";
    public String pageCountParam = "page_count";

    /**
     * Paging counters, all 0 until a response supplies them; with totalPage 0, load-more finishes
     * at once.
     */
    protected int currentPage = 0;
    protected int pageSize = 0;
    protected int totalPage = 0;
    protected int totalCount = 0;

    /**
     * True only while a load-more request is in flight; it routes the next response and sets the
     * request flag.
     */
    protected boolean loadingMore = false;

    ListenerWrapper<T> listener = new ListenerWrapper<T>() {
        @Override
        public void onResult(T t) {
            handleResponse(t);
        }

        public void handleResponse(T t) {
            // Any exception from the lookup or cast, including unboxing a null, is swallowed and
            // leaves the previous value.
            try {
                Object val = ReflectUtils.getFieldValue(t, "page_num");
                currentPage = (Integer) val;
            } catch (Exception ignored) {
            }

            try {
                Object val = ReflectUtils.getFieldValue(t, "page_size");
                pageSize = (Integer) val;
            } catch (Exception ignored) {
            }

            try {
                Object val = ReflectUtils.getFieldValue(t, "total_count");
                totalCount = (Integer) val;
            } catch (Exception ignored) {
            }

            try {
                Object val = ReflectUtils.getFieldValue(t, "total_page");
                totalPage = (Integer) val;
            } catch (Exception ignored) {
            }

            // Cleared before delivery, so a request the handler starts counts as an ordinary load
            // unless onLoadMore sets the flag again.
            if(loadingMore){
                loadingMore = false;
                onLoadMoreResponse(t);
            }else{
                onResponse(t);
            }
        }

        @Override
        public void onFailed(VolleyErrorWrapper error) {
            // Reset on failure too; otherwise the next ordinary response would be routed to
            // onLoadMoreResponse.
            loadingMore = false;
            onRequestError(error);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queue = VolleyHelper.getRequestQueue();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract String getUrl();

    protected abstract Class<T> getResponseClass();

    protected void refresh() {
        loadPage(0);
    }

    protected void loadPage(int method) {
        loadPage(method, null);
    }

    protected void loadPage(int method, RequestParameter parameter) {
        // A direct call replaces the stored parameter; the method is copied into it so onLoadMore
        // can reuse it later.
        this.parameter = parameter;
        if (this.parameter != null) {
            this.parameter.setMethod(method);
        }
        // The trailing flag is true for ordinary loads and false during load-more.
        queue.add(new JsonDataRequest<T>(getResponseClass(), method, getUrl(), parameter, listener, !loadingMore));
    }

    public abstract void onResponse(T response);

    public abstract void onLoadMoreResponse(T response);

    protected void onRequestError(VolleyErrorWrapper error) {}

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is refused while no list view is set.
        return listView != null ? listView.canRefresh() : false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onLoadMore(AbsFrameworkListView listview) {
        // With currentPage 2 and totalPage 3 this requests page 3; with currentPage 3, page 4
        // exceeds totalPage and the load-more spinner is closed instead.
        int page = currentPage + 1;
        if (page <= totalPage) {
            loadingMore = true;
            // With nothing stored, a new RequestParameter is created and its getMethod supplies
            // the method for the request.
            if (parameter == null) {
                parameter = new RequestParameter();
            }
            // The page number goes into the same stored parameter, so earlier parameters travel
            // with each next-page request.
            parameter.params().put(pageParam, String.valueOf(page));
            loadPage(parameter.getMethod(), parameter);
        } else {
            finishLoadMore();
        }
    }

    protected void finishLoadMore() {
        if (listView != null) {
            listView.onLoadMoreComplete();
        }
    }

}
