/*
 * Base fragment that wraps subclass content in a pull-to-refresh layout and loads one JSON
 * response type. inflateContent first inflates ptr_container_view into the container, keeps its
 * fi_ptr_layout as ptrLayout, then lets the base class inflate the real content into the
 * fi_ptr_container child. onViewCreated registers this fragment as the layout's PtrHandler, so
 * subclasses supply checkCanDoRefresh and onRefreshBegin. Results and errors are relayed to
 * onResponse and onRequestError, and the queue comes from VolleyHelper in onCreate.
 */
package com.teldenex.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.ListenerWrapper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.ResponseWrapper;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.R;
import com.teldenex.framework.core.surface.fragment.BaseFragment;
import com.teldenex.framework.utils.VolleyHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BasePtrFrameworkFragment<T extends ResponseWrapper> extends BaseFragment implements PtrHandler {

    protected PtrClassicFrameLayout ptrLayout;
    protected RequestQueue queue;
    protected RequestParameter parameter;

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
        queue = VolleyHelper.getRequestQueue();
    }
    @Override
    protected View inflateContent(LayoutInflater inflater, FrameLayout containerView,
                                  Bundle savedInstanceState, boolean firstCreateView) {
        // The wrapper must be attached first, or neither child id below can be found inside
        // containerView.
        inflater.inflate(R.layout.ptr_container_view, containerView);
        ptrLayout = (PtrClassicFrameLayout) containerView.findViewById(R.id.fi_ptr_layout);
        // Content goes into the inner container rather than containerView, so it sits inside the
        // pull-to-refresh layout.
        return super.inflateContent(inflater, (FrameLayout) containerView.findViewById(R.id.fi_ptr_container),
                savedInstanceState, firstCreateView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ptrLayout stays null if inflateContent never ran or the id was not found, and
        // registration is then skipped.
        if (ptrLayout != null) {
            ptrLayout.setPtrHandler(this);
        }
    }

    protected abstract String getUrl();

    protected abstract Class<T> getResponseClass();

    protected void refresh() {
        loadPage(0);
    }

    protected void loadPage(int method) {
        loadPage(method, null);
    }

    /**
     * Unlike the list variant, the method is not written into the parameter and no extra flag is
     * passed.
     */
    protected void loadPage(int method, RequestParameter parameter) {
        this.parameter = parameter;
        queue.add(new JsonDataRequest<T>(getResponseClass(), method, getUrl(), parameter, listener));
    }

    @Override
    public void onClick(View v) {
    }

    public abstract void onResponse(T response);

    /**
     * Empty by default, so failures are ignored unless a subclass overrides it.
     */
    protected void onRequestError(VolleyErrorWrapper error) {}

}
