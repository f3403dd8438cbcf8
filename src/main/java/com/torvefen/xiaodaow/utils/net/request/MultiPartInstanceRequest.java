/*
 * Sends a POST whose body is the HttpEntity built by ParamBuild.getEntity and written whole into
 * memory, with its content type taken from that entity. The response is parsed as JSON into
 * responseClass like a standard request, and results and errors both go to the RequestListener.
 * Each request has an 8-second timeout and no retries.
 */
package com.torvefen.xiaodaow.utils.net.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torvefen.xiaodaow.dao.domain.InstanceResponse;
import com.torvefen.xiaodaow.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class MultiPartInstanceRequest<E extends InstanceResponse> extends Request {


    private RequestListener<E> listener;
    private ParamBuild params;
    private Class<E> responseClass;
    private GsonUtils gson;
    private HttpEntity entity = null;

    @Override
    protected void deliverResponse(Object response) {
        E e = (E) response;
        deliverParsed(e);
    }

    public MultiPartInstanceRequest(Class<E> responseClass, String url,
                                    ParamBuild params, RequestListener<E> listener) {
        super(Method.POST, url, listener);
        this.responseClass = responseClass;
        this.params = params;
        this.listener = listener;
        gson = new GsonUtils();
        setRetryPolicy(new DefaultRetryPolicy(8000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * entity is assigned only inside getBody, so this returns a value only after getBody has run;
     * before that entity is null.
     */
    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    /**
     * Each call rebuilds the entity from params and holds the whole body in memory; an IOException
     * is rethrown as RuntimeException.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity = params.getEntity();
            entity.writeTo(bos);
        } catch (IOException e) {
            Log.e("", "IOException writing to ByteArrayOutputStream");
            throw new RuntimeException(e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<E> parseNetworkResponse(NetworkResponse response) {
        Response<E> parsed;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            parsed = Response.success(gson.parseInstance(json, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;

    }

    protected void deliverParsed(E response) {
        listener.onResponse(response);
    }

    /**
     * Errors go straight to listener, the same object given to the superclass as its error
     * listener.
     */
    @Override
    public void deliverError(VolleyError volleyError) {
        listener.onErrorResponse(volleyError);
    }

    /**
     * A null or empty header map is replaced by a new mutable HashMap, so callers can add entries
     * to the result.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }


}
