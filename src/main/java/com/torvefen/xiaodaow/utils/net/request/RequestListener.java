package com.torvefen.xiaodaow.utils.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torvefen.xiaodaow.dao.domain.InstanceResponse;

/**
 * Told of a Volley request's answer or failure; it is handed its request before it is sent.
 */
public interface RequestListener<T> extends Response.Listener<T>, Response.ErrorListener {

    void setRequest(Request<InstanceResponse> request);
}
