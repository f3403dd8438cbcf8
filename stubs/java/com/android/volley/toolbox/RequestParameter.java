// Stand-in for RequestParameter of the app's modified volley (an add-on no registry serves): the
// parameters of one request. Text values go in the form/query map b(), files in files(); a(int)
// and a() keep the request method the paging code reuses. The single-letter names are the ones
// its callers use (the fork's source is not to be had).
package com.android.volley.toolbox;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParameter {

    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    private final Map<String, File> mFiles = new LinkedHashMap<String, File>();
    private int mMethod;

    public RequestParameter() {
    }

    /** Puts a value: a File is uploaded as a file part, anything else is sent as its text. */
    public RequestParameter a(String key, Object value) {
        if (value instanceof File) {
            mFiles.put(key, (File) value);
        } else if (value != null) {
            mParams.put(key, String.valueOf(value));
        }
        return this;
    }

    /** Puts a text value, as a(String, Object) does. */
    public RequestParameter c(String key, Object value) {
        return a(key, value);
    }

    /** Sets the request method (a volley Request.Method value). */
    public void a(int method) {
        mMethod = method;
    }

    /** The request method set by a(int); GET by default. */
    public int a() {
        return mMethod;
    }

    /** The text parameters, by name; changes to the map go into the request. */
    public Map<String, String> b() {
        return mParams;
    }

    /** The file parameters, by name. */
    public Map<String, File> files() {
        return mFiles;
    }
}
