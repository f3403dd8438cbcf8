/*
 * Builds Volley request queues and offers a shared queue for image loading. newRequestQueue pairs
 * a disk cache in the "girl" subfolder of the app cache directory with a network layer over one
 * shared HTTP stack, and starts the queue before returning it. On API 9 and above the stack is
 * HurlStack; below it the stack wraps a lazily created AndroidHttpClient whose user agent is the
 * package name and version code. loadImage and cancelAll go through a single queue created on
 * first use by getQueue.
 */
package com.torvefen.xiaodaow.utils.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.torvefen.xiaodaow.app.XDApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

public class VolleyHelper {

    private static String userAgent = null;
    private static RequestQueue requestQueue;

    private static HttpStack httpStack = null;
    private static HttpClient httpClient = null;

    /**
     * Every call creates and starts a new queue with its own dispatcher threads; only httpStack is
     * shared between queues.
     */
    public static RequestQueue newRequestQueue() {
        File cacheDir = new File(XDApplication.getInstance().getCacheDir(), "girl");

        if (httpStack == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                httpStack = new HurlStack();
            } else {
                httpStack = new HttpClientStack(getHttpClient());
            }
        }

        BasicNetwork network = new BasicNetwork(httpStack);
        // start() launches the dispatchers; without it added requests would never run.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir) , network);
        queue.start();
        return queue;
    }

    /**
     * Created once and reused; the check is not synchronized, so the first calls should come from
     * one thread.
     */
    public static HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = AndroidHttpClient.newInstance(getUserAgent());
        }
        return httpClient;
    }

    /**
     * Yields e.g. "pkg/12" for package "pkg" at versionCode 12; the result is cached in userAgent
     * because it is non-empty after the first call.
     */
    private static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) return userAgent;

        Context context = XDApplication.getInstance();

        // Set before the lookup so a NameNotFoundException leaves "client/android" as the value.
        userAgent = "client/android";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return userAgent;
    }

    private static void registerHttpsScheme(HttpClient client) {
        // Delegates every call to the default SSLSocketFactory; only the layered createSocket adds
        // a step.
        LayeredSocketFactory sf = new LayeredSocketFactory() {
            SSLSocketFactory delegate = SSLSocketFactory.getSocketFactory();

            @Override
            public Socket createSocket() throws IOException {
                return delegate.createSocket();
            }

            @Override
            public Socket connectSocket(Socket sock, String host, int port,
                                        InetAddress localAddress, int localPort, HttpParams params)
                    throws IOException {
                return delegate.connectSocket(sock, host, port, localAddress,
                        localPort, params);
            }

            @Override
            public boolean isSecure(Socket sock) throws IllegalArgumentException {
                return delegate.isSecure(sock);
            }

            @Override
            public Socket createSocket(Socket socket, String host, int port,
                                       boolean autoClose) throws IOException {

                // Runs before the delegate wraps the socket; a failure in the reflection is
                // swallowed, so the delegate is still called.
                overrideHostName(socket, host);
                return delegate.createSocket(socket, host, port, autoClose);
            }

            // Sets the socket address's host name to the requested host via reflection
            private void overrideHostName(Socket socket, String host) {
                try {
                    Field field = InetAddress.class
                            .getDeclaredField("hostName");
                    field.setAccessible(true);
                    field.set(socket.getInetAddress(), host);
                } catch (Exception ignored) {
                    // ignore
                }
            }

        };

        // Registers under "https" on port 443 in the client's scheme registry, taking the place of
        // any scheme already registered under that name.
        Scheme https = new Scheme("https", sf, 443);
        client.getConnectionManager().getSchemeRegistry().register(https);
    }

    /**
     * Errors are dropped, so the view keeps whatever image it had when a load fails.
     */
    public static void loadImage(final ImageView view, String url, String tag) {
        addImageRequest(url, tag, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                view.setImageBitmap(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public static void addImageRequest(String url, String tag, Response.Listener<Bitmap> listener, Response.ErrorListener error) {
        // Max width and height of 0 ask Volley not to scale the decoded bitmap down.
        ImageRequest request = new ImageRequest(url, listener, 0, 0, Bitmap.Config.ARGB_8888, error);
        // The tag is what cancelAll(tag) matches on to cancel pending requests.
        request.setTag(tag);
        getQueue().add(request);
    }


    public static void cancelAll(String tag) {
        getQueue().cancelAll(tag);
    }

    /**
     * Created on first use and shared by all image calls; the check is not synchronized.
     */
    private static RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = newRequestQueue();
        }
        return requestQueue;
    }


}
