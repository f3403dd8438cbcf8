// Stand-in for VolleyErrorWrapper of the app's modified volley (an add-on no registry serves),
// built on volley 1.0.19: a VolleyError with a message fit to show the user in field message.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorWrapper {

    /** The message to show. */
    public final String message;
    private final VolleyError mError;

    public VolleyErrorWrapper(VolleyError error) {
        mError = error;
        message = messageOf(error);
    }

    public VolleyError getError() {
        return mError;
    }

    /** The HTTP status of the failed answer, or -1 when no answer came. */
    public int getStatusCode() {
        NetworkResponse response = mError == null ? null : mError.networkResponse;
        return response == null ? -1 : response.statusCode;
    }

    private static String messageOf(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "网络连接超时";
        }
        if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络";
        }
        if (error instanceof ServerError) {
            return "服务器错误";
        }
        if (error instanceof ParseError) {
            return "数据解析失败";
        }
        if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        return "网络请求失败";
    }
}
