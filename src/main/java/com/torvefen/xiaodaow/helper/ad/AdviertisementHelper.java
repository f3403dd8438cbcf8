package com.torvefen.xiaodaow.helper.ad;

import android.content.Context;

import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.helper.component.OkHttp3Component;
import com.torvefen.xiaodaow.model.domain.AdBannerResponse;
import com.torvefen.xiaodaow.model.entry.AdBannerEntry;
import com.torvefen.xiaodaow.ui.task.SplashBannerCallback;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Splash advertisement: requestAdviertisement asks the server for the splash banners
 * (SplashBannerCallback picks the one whose time has come), downloadAvailableAdviertisement keeps
 * the images of the banners not yet over in the app's files, and the splash screen shows the
 * picked banner only when its image is already on disk.
 */
public class AdviertisementHelper {

    private static final String LOG_TAG = "AdviertisementHelper";
    static final String AD_DIR = "splash_ad";

    private static AdviertisementHelper mInstance;

    private final Context mContext;
    private AdBannerEntry mPresentsAd;
    private List<AdBannerEntry> mBannerList = new ArrayList<>();

    private AdviertisementHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AdviertisementHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AdviertisementHelper.class) {
                if (mInstance == null) {
                    mInstance = new AdviertisementHelper(context);
                }
            }
        }
        return mInstance;
    }

    public void requestAdviertisement() {
        HomeApiV1.getHomeSplashBanner(new SplashBannerCallback() {
            @Override
            public void onSuccess(AdBannerResponse response) throws Exception {
                if (response != null && response.getListResponse() != null) {
                    mBannerList = new ArrayList<>(response.getListResponse());
                }
                super.onSuccess(response);
            }

            @Override
            protected void onResultCall(AdBannerEntry entry) {
                mPresentsAd = entry;
            }

            @Override
            protected void onFailure(Throwable throwable) {
                XLog.e(LOG_TAG, "splash banner request failed: " + throwable);
            }
        });
    }

    /**
     * The banner to show now, or null.
     */
    public AdBannerEntry getPresentsAd() {
        return mPresentsAd;
    }

    /**
     * The downloaded image of the banner to show, or null when there is none.
     */
    public File getPresentsAdFile() {
        return mPresentsAd != null ? getAdFile(mPresentsAd) : null;
    }

    /**
     * Downloads, on a background thread, the images of the known banners whose end time has not
     * passed and that are not on disk yet.
     */
    public void downloadAvailableAdviertisement() {
        final List<AdBannerEntry> banners = new ArrayList<>(mBannerList);
        if (banners.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis() / 1000;
                for (AdBannerEntry entry : banners) {
                    if (entry.thumb == null || entry.end_time < now || getAdFile(entry).exists()) continue;
                    try {
                        download(entry.thumb, getAdFile(entry));
                    } catch (Exception e) {
                        XLog.e(LOG_TAG, "download failed: " + entry.thumb);
                    }
                }
            }
        }).start();
    }

    File getAdFile(AdBannerEntry entry) {
        File dir = new File(mContext.getFilesDir(), AD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Integer.toHexString(String.valueOf(entry.thumb).hashCode()));
    }

    private void download(String url, File target) throws Exception {
        OkHttp3Component.init();
        Response response = OkHttp3Component.build().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
            File temp = new File(target.getPath() + ".tmp");
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } finally {
            response.close();
        }
    }
}
