/*
 * Collects request parameters in insertion order. It hands them out as a string map for query or
 * form use, or as a multipart/form-data body built in memory. Every put and add alias writes to
 * the same map, so a repeated key replaces the earlier value but keeps its first position. File
 * values become file parts in the body and are skipped by the string map.
 */
package com.torvefen.xiaodaow.utils.net.request;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a request: as a map for a query or form, or as a multipart body in which
 * File values are sent as files.
 */
public class ParamBuild {

    private final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

    public static ParamBuild create() {
        return new ParamBuild();
    }

    public ParamBuild put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public ParamBuild add(String key, Object value) {
        return put(key, value);
    }

    public ParamBuild addParam(String key, Object value) {
        return put(key, value);
    }

    public ParamBuild putParam(String key, Object value) {
        return put(key, value);
    }

    public ParamBuild addQueryParam(String key, Object value) {
        return put(key, value);
    }

    public ParamBuild addBodyParam(String key, Object value) {
        return put(key, value);
    }

    /**
     * The text parameters; File values are left out.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            if (!(entry.getValue() instanceof File)) {
                // String.valueOf turns a null value into the text "null".
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    public HttpEntity getEntity() throws IOException {
        // The timestamp makes it unlikely that the boundary appears inside any part's content.
        String boundary = "----xiaodaow" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            // Each part opens with "--", the boundary and CRLF, as the multipart format requires.
            body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                body.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The whole file is copied into memory, so the body grows with each attached file.
                // The stream closes even if a read fails.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        body.write(buffer, 0, length);
                    }
                } finally {
                    in.close();
                }
            } else {
                body.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                body.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
            }
            // CRLF ends each part's content before the next boundary line.
            body.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary has a trailing "--" to mark the end of the body.
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        // The Content-Type must carry the same boundary so the server can split the parts.
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }
}
