/*
 * Base fragment for screens backed by one JSON request: subclasses supply the URL and response
 * class, and results come back through onResponse or onRequestError. onCreate takes the shared
 * queue from VolleyHelper, so requests must not be issued before onCreate, while queue is still
 * null. refresh and loadPage funnel into requestPage, which they call with showDialog true.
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
import com.teldenex.framework.core.surface.fragment.BaseFragment;
import com.teldenex.framework.utils.VolleyHelper;

public abstract class BaseFrameworkFragment<T extends ResponseWrapper> extends BaseFragment {

    protected RequestQueue queue;
    protected RequestParameter parameter;

    /**
     * onResult forwards results to onResponse, and onFailed forwards errors to onRequestError.
     */
    ListenerWrapper<T> listener = new ListenerWrapper<T>() {
        @Override
        public void onResult(T t) {
            deliver(t);
        }

        public void deliver(T t) {
            onResponse(t);
        }

        @Override
        public void onFailed(VolleyErrorWrapper error) {
            onRequestError(error);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request from this fragment goes into this queue, so it must be set before any
        // load.
        queue = VolleyHelper.getRequestQueue();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract String getUrl();

    protected abstract Class<T> getResponseClass();

    protected void refresh() {
        // Method 0 matches Volley's Request.Method.GET; no parameter is sent.
        loadPage(0);
    }

    protected void loadPage(int method) {
        loadPage(method, null);
    }

    protected void loadPage(int method, RequestParameter parameter) {
        requestPage(method, parameter, true);
    }

    /**
     * Keeps parameter for later reloads, and passes showDialog to the request through setShowDialog.
     */
    protected void requestPage(int method, RequestParameter parameter, boolean showDialog) {
        // Passing null clears any parameter stored by an earlier request.
        this.parameter = parameter;
        JsonDataRequest request = new JsonDataRequest<T>(getResponseClass(), method, getUrl(), parameter, listener);
        request.setShowDialog(showDialog);
        queue.add(request);
    }

    public abstract void onResponse(T response);

    /**
     * Empty by default, so failures are ignored unless a subclass overrides this.
     */
    protected void onRequestError(VolleyErrorWrapper error) {
    }

}
