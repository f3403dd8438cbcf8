/*
 * Looks up a city from an IP-location web service on a background thread and reports it to one
 * listener on the main thread. startLocation stores the listener and starts a locationThread. That
 * thread fetches REQUEST_URL, parses the JSON into Location and matches its city name through
 * CityCache. Every outcome passes through this class's own LocationListener methods. These post to
 * the main looper and forward only if mLocationListener is still set when the post runs, so
 * stopLocation silences results already in flight.
 */
package com.torvefen.xiaodaow.helper.locate;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.cache.CityCache;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class IpLocationHelper
        implements LocationListener {

    private static IpLocationHelper instance = null;

    /**
     * Lazily creates the shared helper; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static IpLocationHelper getInstance() {
        if (instance == null) {
            synchronized (IpLocationHelper.class) {
                if (instance == null) {
                    instance = new IpLocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Built once when the class is initialised, from the server base returned by
     * Retrofit2Component plus a fixed path and query.
     */
    private static final String REQUEST_URL = Retrofit2Component.getServer() + "v3/ip?key=YOUR_AMAP_KEY";

    /**
     * Read on the main thread at delivery time, so whichever listener is set then receives the
     * result.
     */
    private LocationListener mLocationListener;

    /**
     * Each call starts a fresh thread; calling again before an earlier thread finishes replaces
     * the listener, so both threads report to the newer one.
     */
    public void startLocation(LocationListener locationListener) {
        mLocationListener = locationListener;
        new locationThread().start();
    }

    /**
     * Results still on their way are no longer passed on.
     */
    public void stopLocation() {
        mLocationListener = null;
    }

    /**
     * 定位请求线程
     */
    public class locationThread extends Thread {

        @Override
        public void run() {
            // Posted before the request, so on the main looper the start notice arrives ahead of
            // the result or failure.
            onStartLocation();
            try {
                Location location = requestGat(REQUEST_URL);
                // requestGat returns null for a non-200 reply or for any error while fetching or
                // parsing.
                if (location == null) {
                    onLocationFailure(new Exception("location is empty"), "无法获取定位");
                    return;
                }
                // Only a non-empty city that CityCache can match is reported, flagged as cached;
                // an empty name or no match falls through to the generic failure below.
                if (!TextUtils.isEmpty(location.getCity())) {
                    City city = CityCache.getInstance().searchCity(location.getCity());
                    if (city != null) {
                        onReceiveLocation(city, true);
                        return;
                    }
                }
            } catch (Exception ex) {
                onLocationFailure(ex, ex.getMessage());
                return;
            }
            onLocationFailure(new Exception("location error"), "定位失败");
        }
    }

    /**
     * Fetches with Apache HttpClient; only a 200 reply is read as text and mapped by Gson onto
     * Location, so any other status leaves the result null.
     */
    private Location requestGat(@NonNull String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Location location = null;
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity());
                XLog.e("location result", result.toString());
                Gson gson = new Gson();
                location = gson.fromJson(result.toString(), Location.class);
            }
        } catch (Exception e) {

        }
        return location;
    }


    /**
     * Gson fills these fields by matching the JSON keys status and city; other keys in the reply
     * are ignored.
     */
    class Location {

        private String status;
        private String city;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

    }

    /**
     * Fetches the URL through HttpURLConnection with a 10 s connect and 5 s read timeout, and lets
     * I/O errors propagate instead of returning null.
     */
    private Location requestGateway(@NonNull String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Location location;
        URL requestUrl = new URL(url);
        XLog.e("request location", url);
        HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
        conn.setConnectTimeout(10000);// 设置超时的时间
        conn.setReadTimeout(5000);// 设置接受数据的时间
        conn.setRequestMethod("GET");
        conn.setDoOutput(true);
        conn.connect();//开始连接
        InputStream inStream = conn.getInputStream();
        try {
            byte[] buff = new byte[1024];
            int len;
            StringBuilder response = new StringBuilder();
            // Reads up to 1024 bytes per pass until read returns -1 at end of stream.
            while ((len = inStream.read(buff)) != -1) {
                response.append(new String(buff, 0, len));
            }
            XLog.e("location result", response.toString());
            Gson gson = new Gson();
            location = gson.fromJson(response.toString(), Location.class);
        } finally {
            inStream.close();
            conn.disconnect();
        }
        return location;
    }

    /**
     * Each notice is posted to the main looper and the listener is checked there, not here, so a
     * stopLocation in between suppresses it.
     */
    @Override
    public void onStartLocation() {
        new Handler(AppStructure.getInstance().getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLocationListener != null) {
                    mLocationListener.onStartLocation();
                }
            }
        });
    }

    @Override
    public void onReceiveLocation(final City city, final boolean isCache) {
        new Handler(AppStructure.getInstance().getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLocationListener != null) {
                    mLocationListener.onReceiveLocation(city, isCache);
                }
            }
        });
    }

    @Override
    public void onLocationFailure(final Throwable throwable, final String msg) {
        new Handler(AppStructure.getInstance().getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLocationListener != null) {
                    mLocationListener.onLocationFailure(throwable, msg);
                }
            }
        });
    }

}
