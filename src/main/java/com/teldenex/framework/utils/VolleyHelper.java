package com.teldenex.framework.utils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.teldenex.framework.app.Framework;

/**
 * The framework's one Volley request queue, made on first use from the Framework's context.
 */
public final class VolleyHelper {

    private static RequestQueue sRequestQueue;

    private VolleyHelper() {
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(Framework.getInstance().getContext());
        }
        return sRequestQueue;
    }
}
