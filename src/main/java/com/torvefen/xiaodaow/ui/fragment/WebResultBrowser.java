/*
 * Shows a web page in an embedded BrowserWebView, taking the URL and an optional title from the
 * "url" and "title" arguments. The page is loaded in onLoadData only when the URL is non-empty.
 * Loading callbacks from the web view drive the progress bar and report success, or failure of the
 * requested URL, to the base fragment, while titles from the page replace the screen title.
 * Downloads are handed to another app through an ACTION_VIEW intent, and the web view is resumed,
 * paused and destroyed along with the fragment.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.view.HorizontalProgressBar;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.ui.widget.BrowserWebView;
import com.torvefen.xiaodaow.ui.widget.MaterialWebView;

public class WebResultBrowser extends BaseFragment
        implements MaterialWebView.OnLoadingListener, MaterialWebView.OnWebActionHandler {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "WebResultBrowser:";

    @InjectView(R.id.xi_browser)
    BrowserWebView mBrowserWebView;

    @InjectView(R.id.xi_browser_layout)
    FrameLayout mBrowserLayout;

    @InjectView(R.id.xi_browser_progress)
    HorizontalProgressBar mProgressBar;

    String mRequestUrl;
    String mTitle;

    static final String HISTORY_URL = "WebResultBrowser";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true, R.string.xs_close, R.color.xc_title_bar_text_color);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        mRequestUrl = arg.getString("url");
        mTitle = arg.getString("title");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // An empty title argument keeps the existing title; titles from the page later replace it
        // either way.
        if (!StringUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBrowserWebView.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before super.onPause, the reverse of the order used in onResume.
        mBrowserWebView.onPause();
        super.onPause();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBrowserWebView.setOnLoadingListener(this);
        mBrowserWebView.setOnWebActionHandler(this);
        mBrowserWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download URL is opened with an ACTION_VIEW intent, leaving the download to
                // whichever app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadData() {
        // With a null or empty URL nothing is loaded.
        if (!TextUtils.isEmpty(mRequestUrl))
            mBrowserWebView.loadUrl(mRequestUrl);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_browser;
    }

    @Override
    public void onLoadingStart(MaterialWebView webView, String url) {
        // mProgressBar is set to null in onDestroy, so callbacks arriving after that return at
        // once.
        if (mProgressBar == null)
            return;
        if (!mProgressBar.isShown())
            mProgressBar.setVisibility(View.VISIBLE);
        // Each new page starts the bar from a reset state, and the bar is shown again if an
        // earlier finish hid it.
        mProgressBar.reset();
    }

    @Override
    public void onProgressChanged(MaterialWebView webView, int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    @Override
    public void onLoadingFinish(MaterialWebView webView, String url) {
        if (mProgressBar != null) {
            if (mProgressBar.isShown())
                mProgressBar.setVisibility(View.GONE);
            mProgressBar.reset();
            try {
                // Reports the loaded page to the base class with a null response; any exception is
                // printed and kept out of the web view callback. This step is skipped when the bar
                // is already null.
                super.onSuccess(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadingError(MaterialWebView webView, String url) {
        // Only a failure of the requested URL itself, compared ignoring case, counts as a network
        // error; failures for any other URL are ignored.
        if (!StringUtils.isEmpty(mRequestUrl) && mRequestUrl.equalsIgnoreCase(url)) {
            super.onNetworkError(null);
        }
    }

    @Override
    public void onReceivedWebTitle(String title) {
        // Each title the page reports replaces the current screen title.
        setTitle(title);
    }

    @Override
    public void onOpenShareAction(SocialShareScene shareScene) {

    }

    @Override
    public void onOpenShareError(Throwable e) {

    }

    @Override
    public void jumpActivityDetails(String id, int enrollState) {

    }

    @Override
    public void applyActivity(String actId) {

    }

    @Override
    protected void onGoBack() {
        super.onGoBack();
    }

    @Override
    public void onDestroyView() {
        // Before super, which unbinds the injected views.
        mBrowserWebView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard when the fragment is destroyed.
        InputMethodUtils.hideMethod(getContext(), getView());
        // Clearing the field makes the loading callbacks above stop touching the bar after
        // destruction.
        mProgressBar = null;
    }
}
