/*
 * Sends a Volley request whose response body is parsed as JSON into responseClass through
 * GsonUtils and passed to a RequestListener. For GET the parameters from ParamBuild are
 * URL-encoded into a query string on getUrl; for other methods they are returned from getParams.
 * Each request has an 8-second timeout, no retries and no extra headers.
 */
package com.torvefen.xiaodaow.utils.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torvefen.xiaodaow.dao.domain.InstanceResponse;
import com.torvefen.xiaodaow.utils.GsonUtils;
import com.torvefen.xiaodaow.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 标准请求
 */
public class InstanceRequest<E extends InstanceResponse> extends Request {

    private ParamBuild params;
    private RequestListener<E> listener;
    private Class<E> responseClass;
    private GsonUtils gson;

    /**
     * Volley passes the value produced by parseNetworkResponse; the cast is unchecked.
     */
    @Override
    protected void deliverResponse(Object response) {
        E e = (E) response;
        deliverParsed(e);
    }

    /**
     * @param url           URL of the request to make
     * @param listener      Listener to receive the response
     */
    public InstanceRequest(Class<E> responseClass, int method, String url, ParamBuild params,
                           RequestListener<E> listener) {
        // The same listener serves as Volley's error listener and as the receiver of parsed
        // results.
        super(method, url, listener);
        this.responseClass = responseClass;
        this.params = params;
        this.listener = listener;
        gson = new GsonUtils();

        // 8000 ms timeout with 0 retries, so a single timeout fails the request.
        setRetryPolicy(new DefaultRetryPolicy(
                8000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
    }

    @Override
    protected Response<E> parseNetworkResponse(NetworkResponse response) {
        Response<E> parsed;
        try {
            // The charset comes from the Content-Type header, with Volley's ISO-8859-1 default
            // when none is given.
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtils.debug("++++++:" + json);
            parsed = Response.success(gson.parseInstance(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

    protected void deliverParsed(E response) {
        listener.onResponse(response);
    }

    /**
     * Only GET appends parameters; for {a=1} the result is "url?a=1&", with a trailing ampersand,
     * and HashMap order decides the pair order.
     */
    @Override
    public String getUrl() {
        String result = null;
        switch (getMethod()) {
            case Method.GET:
                String query = buildQueryString();
                if (TextUtils.isEmpty(query)) {
                    result = super.getUrl();
                } else {
                    result = super.getUrl() + "?" + query;
                }
                break;

            default:
                result = super.getUrl();
                break;
        }
        return result;
    }

    /**
     * Returns null when there are no params or getParams throws, and "" for an empty map, which
     * leaves the URL unchanged.
     */
    private String buildQueryString() {
        Map<String, String> params = null;
        if (this.params == null) return null;
        try {
            params = this.params.getParams();
        } catch (Exception e) {
            return null;
        }
        StringBuilder encodedParams = new StringBuilder();
        String paramsEncoding = getParamsEncoding();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            new IllegalArgumentException(uee);
        }
        return null;
    }

    /**
     * Volley uses this for the body of non-GET requests; a failure to build the params surfaces as
     * AuthFailureError.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (this.params == null) return null;
        Map<String, String> params = null;
        try {
            params = this.params.getParams();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AuthFailureError();
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }


}
