// Stand-in for RequestParameter of the app's modified volley (an add-on no registry serves): the
// parameters of one request. Text values go in the form/query map params(), files in files();
// setMethod(int) and getMethod() keep the request method the paging code reuses.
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
    public RequestParameter put(String key, Object value) {
        if (value instanceof File) {
            mFiles.put(key, (File) value);
        } else if (value != null) {
            mParams.put(key, String.valueOf(value));
        }
        return this;
    }

    /** Sets the request method (a volley Request.Method value). */
    public void setMethod(int method) {
        mMethod = method;
    }

    /** The request method set by setMethod(int); GET by default. */
    public int getMethod() {
        return mMethod;
    }

    /** The text parameters, by name; changes to the map go into the request. */
    public Map<String, String> params() {
        return mParams;
    }

    /** The file parameters, by name. */
    public Map<String, File> files() {
        return mFiles;
    }
}
