package com.torvefen.library.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 (Tencent TBS) web view: JavaScript, DOM storage and an app cache under the app's
 * files folder are on; page titles and the end of loading are passed to an OnChromeClientHandler.
 */
public class X5WebView extends WebView {

    private static final String CACHE_PATH = "x5webview_cache";

    /**
     * Told about the web page's title and when the loading progress reaches 100.
     */
    public interface OnChromeClientHandler {
        void onReceivedWebTitle(String title);

        void onProgressFinished();
    }

    private OnChromeClientHandler mOnChromeClientHandler;

    public X5WebView(Context context) {
        super(context);
        initWebView();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * The app cache folder, relative to the app's files folder.
     */
    public static String getCachePath() {
        return CACHE_PATH;
    }

    public void setOnChromeClientHandler(OnChromeClientHandler onChromeClientHandler) {
        this.mOnChromeClientHandler = onChromeClientHandler;
    }

    private void initWebView() {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "/" + CACHE_PATH);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mOnChromeClientHandler != null) {
                    mOnChromeClientHandler.onReceivedWebTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100 && mOnChromeClientHandler != null) {
                    mOnChromeClientHandler.onProgressFinished();
                }
            }
        });
    }
}
