// Stand-in for JsonDataRequest of the app's modified volley (an add-on no registry serves), built
// on volley 1.0.19: a request whose JSON answer is parsed with Gson into the given response class
// and handed to a ListenerWrapper. Parameters go in the query string for GET and in the form
// body otherwise. setShowDialog(boolean) is the show-loading flag its callers set (kept, shown by no
// one here).
package com.android.volley.toolbox;

import android.net.Uri;

import com.android.volley.ListenerWrapper;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public class JsonDataRequest<T> extends Request<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> mResponseClass;
    private final RequestParameter mParameter;
    private final ListenerWrapper<T> mListener;
    private boolean mShowDialog;

    public JsonDataRequest(Class<T> responseClass, int method, String url, ListenerWrapper<T> listener) {
        this(responseClass, method, url, null, listener, true);
    }

    public JsonDataRequest(Class<T> responseClass, int method, String url, RequestParameter parameter,
                           ListenerWrapper<T> listener) {
        this(responseClass, method, url, parameter, listener, true);
    }

    public JsonDataRequest(Class<T> responseClass, int method, String url, RequestParameter parameter,
                           ListenerWrapper<T> listener, boolean showDialog) {
        super(method, withQuery(method, url, parameter), null);
        mResponseClass = responseClass;
        mParameter = parameter;
        mListener = listener;
        mShowDialog = showDialog;
    }

    /** Sets whether a loading indicator should show while the request runs. */
    public void setShowDialog(boolean showDialog) {
        mShowDialog = showDialog;
    }

    public boolean isShowDialog() {
        return mShowDialog;
    }

    @Override
    protected Map<String, String> getParams() {
        if (getMethod() == Method.GET || mParameter == null) {
            return Collections.emptyMap();
        }
        return mParameter.params();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T value = GSON.fromJson(json, mResponseClass);
            return Response.success(value, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResult(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mListener != null) {
            mListener.onFailed(new VolleyErrorWrapper(error));
        }
    }

    private static String withQuery(int method, String url, RequestParameter parameter) {
        if (method != Method.GET || parameter == null || parameter.params().isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : parameter.params().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
