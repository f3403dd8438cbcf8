// Stand-in for UploadFileTask of the app's modified volley (an add-on no registry serves), built
// on volley 1.0.19's error types: posts the parameters' text values and files as one
// multipart/form-data request, parses the JSON answer with Gson into the response class and hands
// it (or the error) to the ListenerWrapper on the main thread. start() starts it.
package com.android.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ListenerWrapper;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class UploadFileTask<T> {

    private static final int TIMEOUT_MS = 30000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Class<T> mResponseClass;
    private final String mUrl;
    private final RequestParameter mParameter;
    private final ListenerWrapper<T> mListener;

    public UploadFileTask(Class<T> responseClass, String url, RequestParameter parameter, ListenerWrapper<T> listener) {
        mResponseClass = responseClass;
        mUrl = url;
        mParameter = parameter == null ? new RequestParameter() : parameter;
        mListener = listener;
    }

    /** Starts the upload on a worker thread. */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = upload();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onResult(result);
                        }
                    });
                } catch (final VolleyError error) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onFailed(new VolleyErrorWrapper(error));
                        }
                    });
                }
            }
        }, "UploadFileTask").start();
    }

    private T upload() throws VolleyError {
        String boundary = "----UploadFileTask" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> e : mParameter.params().entrySet()) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                out.write(e.getValue().getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            for (Map.Entry<String, File> e : mParameter.files().entrySet()) {
                File file = e.getValue();
                out.writeBytes("--" + boundary + "\r\n");
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\n").getBytes("UTF-8"));
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + boundary + "--\r\n");
            out.flush();
            out.close();

            int status = conn.getResponseCode();
            InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (body != null) {
                try {
                    copy(body, bytes);
                } finally {
                    body.close();
                }
            }
            if (status < 200 || status > 299) {
                throw new ServerError(new NetworkResponse(status, bytes.toByteArray(),
                        Collections.<String, String>emptyMap(), false));
            }
            try {
                return new Gson().fromJson(new String(bytes.toByteArray(), "UTF-8"), mResponseClass);
            } catch (JsonParseException e) {
                throw new ParseError(e);
            }
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
