/*
 * Sends typed JSON requests through Volley on behalf of one caller. The Api variants prefix
 * DEFAULT_HOST to a relative path and the Url variants take a full URL. All of them end in
 * sendRequest, which builds an InstanceRequest on the first queue, while sendMultiPart builds a
 * MultiPartInstanceRequest on a second queue. HttpNotice adapts Volley's callbacks to Listener and
 * hands the originating request back with each result. Each manager owns its two queues, both
 * created lazily through VolleyHelper.newRequestQueue.
 */
package com.torvefen.xiaodaow.utils.net.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.torvefen.xiaodaow.dao.domain.InstanceResponse;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.utils.net.VolleyHelper;

public class HttpManager {

    /**
     * Read once per instance and concatenated with the path with no separator added, so either the
     * host or the path must carry the slash.
     */
    private final String DEFAULT_HOST = Retrofit2Component.getServer();

    public interface Listener<T> {
        void onSuccess(Request<T> req, T result);
        void onError(Request<T> req, DescribableException error);
    }

    private RequestQueue queue;
    private RequestQueue secondQueue;
    private Context context;

    /**
     * Inner class bound to its manager; request stays null until setRequest runs, so callbacks
     * before that would pass null.
     */
    public class HttpNotice<T> implements RequestListener<T> {
        private Request<T> request;
        private Listener<T> listener;

        public HttpNotice(Listener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(T result) {
            if (listener != null) {
                listener.onSuccess(request, result);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (listener != null) {
                // Volley errors reach the listener only as DescribableException.
                listener.onError(request, DescribableException.fromVolleyError(error));
            }
        }

        @Override
        public void setRequest(Request<InstanceResponse> request) {
            this.request = (Request<T>) request;
        }
    }

    public HttpManager(Context context) {
        this.context = context;
    }

    /**
     * Multipart uploads go to a separate queue, so they are dispatched by different threads from
     * standard requests.
     */
    protected RequestQueue getQueue() {
        if (queue == null) {
            queue = VolleyHelper.newRequestQueue();
        }
        return queue;
    }

    protected RequestQueue getSecondQueue() {
        if (secondQueue == null) {
            secondQueue = VolleyHelper.newRequestQueue();
        }
        return secondQueue;
    }

    public void addRequest(Request<?> request) {
        getQueue().add(request);
    }

    public void addRequestToSecondQueue(Request<?> request) {
        getSecondQueue().add(request);
    }


    public <T extends InstanceResponse> InstanceRequest getApi(Class<T> retClass, String url, ParamBuild params, Listener<T> listener) {
        return sendRequest(retClass, Request.Method.GET, DEFAULT_HOST + url, params, listener, false);
    }

    /**
     * The cache flag only sets shouldCache on the request; whether a cached response is used is
     * then up to Volley and the response headers.
     */
    public <T extends InstanceResponse> InstanceRequest getApi(Class<T> retClass, String url,  ParamBuild params, Listener<T> listener, boolean cache) {
        return sendRequest(retClass, Request.Method.GET, DEFAULT_HOST + url, params, listener, cache);
    }

    public <T extends InstanceResponse> InstanceRequest getApi(Class<T> retClass, String url, Listener<T> listener) {
        return sendRequest(retClass, Request.Method.GET, DEFAULT_HOST + url, null, listener, false);
    }

    public <T extends InstanceResponse> InstanceRequest getApi(Class<T> retClass, String url, Listener<T> listener, boolean cache) {
        return sendRequest(retClass, Request.Method.GET, DEFAULT_HOST + url, null, listener, cache);
    }

    /**
     * The Url variants use url as given, without DEFAULT_HOST.
     */
    public <T extends InstanceResponse> InstanceRequest getUrl(Class<T> retClass, String url, ParamBuild params, Listener<T> listener) {
        return sendRequest(retClass, Request.Method.GET, url, params, listener, false);
    }

    public <T extends InstanceResponse> InstanceRequest getUrl(Class<T> retClass, String url, ParamBuild params, Listener<T> listener, boolean cache) {
        return sendRequest(retClass, Request.Method.GET, url, params, listener, cache);
    }

    public <T extends InstanceResponse> InstanceRequest postApi(Class<T> retClass, String url, ParamBuild params, Listener<T> listener) {
        return sendRequest(retClass, Request.Method.POST, DEFAULT_HOST + url, params, listener, false);
    }

    public <T extends InstanceResponse> InstanceRequest postApi(Class<T> retClass, String url, ParamBuild params, Listener<T> listener, boolean cache) {
        return sendRequest(retClass, Request.Method.POST, DEFAULT_HOST + url, params, listener, cache);
    }

    public <T extends InstanceResponse> InstanceRequest postUrl(Class<T> retClass, String url, ParamBuild params, Listener<T> listener) {
        return sendRequest(retClass, Request.Method.POST, url, params, listener, false);
    }

    public <T extends InstanceResponse> InstanceRequest postUrl(Class<T> retClass, String url, ParamBuild params, Listener<T> listener, boolean cache) {
        return sendRequest(retClass, Request.Method.POST, url, params, listener, cache);
    }

    /**
     * The notice must exist before the request because the request takes it as its listener, and
     * setRequest must follow construction so callbacks carry the request.
     */
    public <T extends InstanceResponse> InstanceRequest sendRequest(Class<T> retClass, int method, String url, ParamBuild params, Listener<T> listener, boolean cache) {
        HttpNotice<T> httpNotice = new HttpNotice<T>(listener);
        InstanceRequest<T> request = new InstanceRequest<T>(retClass, method, url, params, httpNotice);
        httpNotice.setRequest(request);
        request.setShouldCache(cache);
        addRequest(request);
        return request;
    }

    /**
     * Always a POST, sent on the second queue.
     */
    public <T extends InstanceResponse> MultiPartInstanceRequest sendMultiPart(Class<T> retClass, String url, ParamBuild params, Listener<T> listener, boolean cache) {
        HttpNotice<T> httpNotice = new HttpNotice<T>(listener);
        MultiPartInstanceRequest<T> request = new MultiPartInstanceRequest<T>(retClass, url, params, httpNotice);
        httpNotice.setRequest(request);
        request.setShouldCache(cache);
        addRequestToSecondQueue(request);
        return request;
    }

    public <T extends InstanceResponse> MultiPartInstanceRequest sendMultiPart(Class<T> retClass, String url, ParamBuild params, Listener<T> listener) {
        return sendMultiPart(retClass, url, params, listener, false);
    }

    public <T extends InstanceResponse> MultiPartInstanceRequest sendMultiPartApi(Class<T> retClass, String url,  ParamBuild params, Listener<T> listener, boolean cache) {
        return sendMultiPart(retClass, DEFAULT_HOST + url, params, listener, cache);
    }

    public <T extends InstanceResponse> MultiPartInstanceRequest sendMultiPartApi(Class<T> retClass, String url,  ParamBuild params, Listener<T> listener) {
        return sendMultiPart(retClass, DEFAULT_HOST + url, params, listener, false);
    }


    /**
     * stop() halts the first queue's dispatchers without cancelling its requests or touching the
     * second queue. The stopped queue stays referenced, so later addRequest calls still add to it.
     */
    public void cancelAll() {
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * A filter that accepts every request cancels all pending requests in the first queue while
     * the queue keeps running; the second queue is not affected.
     */
    public void cancelAllWithFilter() {
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

}
