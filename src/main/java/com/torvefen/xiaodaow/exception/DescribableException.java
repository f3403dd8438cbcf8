/*
 * Wraps a failed Volley request in an exception that carries a numeric error code, a localized
 * message and the original VolleyError. fromVolleyError chooses the code by the error's class,
 * logs the raw Volley message and loads the display text from string resources through the
 * application singleton. The public fields let callers branch on errorCode or show message without
 * unwrapping the cause.
 */
package com.torvefen.xiaodaow.exception;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.utils.LogUtils;

public class DescribableException extends Exception {

    public static final boolean DEBUG = true;

    /**
     * Each code is a distinct power of two. fromVolleyError assigns exactly one code per
     * exception, and LINK_ERROR is the fallback for any other VolleyError type.
     */
    public interface ErrorCode {
        static final int LINK_ERROR = 2;
        static final int NO_CONNECTION = 4;
        static final int NETWORK_ERROR = 8;
        static final int AUTH_FAILURE = 32;
        static final int TIMEOUT = 64;
        static final int PARSE_ERROR = 128;
        static final int SERVER_ERROR = 512;
    }

    private static final long serialVersionUID = -7427897454872730424L;

    public int errorCode;
    public String message;
    public VolleyError volleyError;

    /**
     * The order of the checks matters. NoConnectionError is a Volley subclass of NetworkError, so
     * it must be tested first or it would be reported as NETWORK_ERROR. Only the no-connection and
     * timeout cases get their own text; network, server, parse and auth failures keep the generic
     * link_error message. For example, a TimeoutError yields code 64 with the timeout string, and
     * a plain VolleyError yields code 2. A null argument fails every instanceof test and then
     * throws NullPointerException at getMessage.
     */
    public static DescribableException fromVolleyError(VolleyError volleyError) {
        int errorCode = ErrorCode.LINK_ERROR;
        int messageResId = R.string.link_error;
        if (volleyError instanceof NoConnectionError) {
            errorCode = ErrorCode.NO_CONNECTION;
            messageResId = R.string.no_connection;
        } else if (volleyError instanceof NetworkError) {
            errorCode = ErrorCode.NETWORK_ERROR;
        } else if (volleyError instanceof ServerError) {
            errorCode = ErrorCode.SERVER_ERROR;
        } else if (volleyError instanceof TimeoutError) {
            errorCode = ErrorCode.TIMEOUT;
            messageResId = R.string.timeout;
        } else if (volleyError instanceof ParseError) {
            errorCode = ErrorCode.PARSE_ERROR;
        } else if (volleyError instanceof AuthFailureError) {
            errorCode = ErrorCode.AUTH_FAILURE;
        }
        LogUtils.log("volley error raw message : " + volleyError.getMessage());
        // This requires the XDApplication instance to exist, because the message is resolved from
        // its resources.
        String message = XDApplication.getInstance().getString(messageResId);
        DescribableException exception = new DescribableException(errorCode, message);
        exception.volleyError = volleyError;
        return exception;
    }

    /**
     * Delegates with a null cause, so getCause returns null for exceptions built this way.
     */
    public DescribableException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    /**
     * The message is kept in a public field as well as in Throwable's own copy, so both getMessage
     * and the field return it.
     */
    public DescribableException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.message = message;
    }

}
