/*
 * Wraps the platform WebView with fixed settings (JavaScript, DOM storage, database, file access,
 * single-column layout, no zoom) and sends an Authorization header built from the account token on
 * every one-argument loadUrl call. Page events reach the public onPage*, onProgressChanged and
 * onReceivedTitle methods from the two bridge clients, which are given this view, and go on to an
 * optional OnLoadingListener. Page actions such as titles, detail jumps, applying and sharing go
 * to an optional OnWebActionHandler. A share request becomes a SocialShareScene through
 * OverallApi, and the result reaches the handler through the subscriber built here.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.ui.widget.web.JsShareRequest;
import com.torvefen.xiaodaow.ui.widget.web.WebBridgeClient;
import com.torvefen.xiaodaow.ui.widget.web.WebChromeBridgeClient;
import com.torvefen.xiaodaow.utils.NetworkUtils;

import java.util.Hashtable;
import java.util.Map;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class MaterialWebView extends WebView {
    // Filled once during construction and reused for every one-argument loadUrl.
    private Map<String, String> mAccessTokenHeaders;

    private OnLoadingListener mOnLoadingListener;

    private WebChromeBridgeClient mWebChromeClient;
    private WebBridgeClient mWebBridgeClient;

    private OnWebActionHandler mOnWebActionHandler;

    public MaterialWebView(Context context) {
        super(context);
        initialize();
    }

    public MaterialWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MaterialWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    // Runs from each constructor, so the header map exists before any loadUrl call.
    private void initialize() {
        // Remote WebView debugging needs API 19 and is turned on only when the app is built
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Both clients hold this view so they can call the forwarding methods below.
        mWebChromeClient = new WebChromeBridgeClient(this);
        mWebBridgeClient = new WebBridgeClient(this);

        setWebViewClient(mWebBridgeClient);
        setWebChromeClient(mWebChromeClient);
        initializeAccessToken();

        final WebSettings setting = getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        setting.setAllowFileAccess(true);

        setting.setUseWideViewPort(false);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);

        setting.setLoadWithOverviewMode(true);

        // Cache mode is chosen once, at construction: with a network it uses normal HTTP caching;
        // without one it uses cached copies even when stale and tries the network only on a cache
        // miss.
        if (NetworkUtils.hasNetwork(getContext()))
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);

        setting.setSupportZoom(false);

        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setDefaultTextEncodingName("UTF-8");
    }

    public void setOnLoadingListener(OnLoadingListener mOnLoadingListener) {
        this.mOnLoadingListener = mOnLoadingListener;
    }

    public void setOnWebActionHandler(OnWebActionHandler mOnWebActionHandler) {
        this.mOnWebActionHandler = mOnWebActionHandler;
    }

    private void initializeAccessToken() {
        mAccessTokenHeaders = new Hashtable<String, String>();
        // Produces "<type> <token>"; for example, type "Bearer" and token "abc" give "Bearer abc",
        // and a null part is written as the text "null". The values are read here, so a later
        // token change is not reflected in this map.
        String accessToken = String.format("%s %s", getAccessTokenType(), getAccessToken());
        mAccessTokenHeaders.put("Authorization", accessToken);
    }

    public String getAccessTokenType() {
        return AccountManager.getInstance().getAccountToken().getToken_type();
    }

    public String getAccessToken() {
        return AccountManager.getInstance().getAccountToken().getAccess_token();
    }

    // The two-argument form sends only the map its caller passes, so the token goes out only
    // through this overload.
    @Override
    public void loadUrl(String url) {
        loadUrl(url, mAccessTokenHeaders);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    // Each forwarder passes this view as the source and does nothing while no listener is set.
    public void onPageFinished(String url) {
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadingFinish(this, url);
        }
    }

    public void onPageStarted(String url) {
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadingStart(this, url);
        }
    }

    public void onPageError(String url) {
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadingError(this, url);
        }
    }

    public void onProgressChanged(int newProgress) {
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onProgressChanged(this, newProgress);
        }
    }

    public void onReceivedTitle(String title) {
        if (mOnWebActionHandler != null) {
            mOnWebActionHandler.onReceivedWebTitle(title);
        }
    }

    public void jumpActivityDetails(String id, int type) {
        if (mOnWebActionHandler != null) {
            mOnWebActionHandler.jumpActivityDetails(id, type);
        }
    }

    // Only request.data is sent; the result arrives asynchronously at a new subscriber.
    public void onOpenShareAction(JsShareRequest request) {
        OverallApi.toShareContent(getContext(), request.data)
                .subscribe(getShareContentSubscriber());
    }

    // A null listener is dropped; otherwise the bridge client fetches the share info and reports
    // to the listener.
    public void getShareContent(OnGetShareContentListener listener) {
        if (listener != null) {
            mWebBridgeClient.getShareInfo(listener);
        }
    }

    // Builds a new subscriber on each call. onFailure runs the base ResponseHandler handling
    // first, and both callbacks read the handler when they fire, not when the subscriber is built.
    public Subscriber<? super SocialShareScene> getShareContentSubscriber() {
        return new ResponseHandler<SocialShareScene>() {
            @Override
            public void onSuccess(SocialShareScene sssc) throws Exception {
                if (mOnWebActionHandler != null) {
                    mOnWebActionHandler.onOpenShareAction(sssc);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (mOnWebActionHandler != null) {
                    mOnWebActionHandler.onOpenShareError(error);
                }
            }
        };
    }

    public void applyActivity(String id) {
        if (mOnWebActionHandler != null) {
            mOnWebActionHandler.applyActivity(id);
        }
    }

    public interface OnWebActionHandler {
        void onOpenShareAction(SocialShareScene s);

        void onOpenShareError(Throwable error);

        void onReceivedWebTitle(String title);

        void jumpActivityDetails(String id, int type);

        void applyActivity(String activityId);
    }

    // Each call carries the view, so one listener can serve several views.
    public interface OnLoadingListener {
        void onLoadingStart(MaterialWebView wbv, String url);

        void onLoadingFinish(MaterialWebView wbv, String url);

        void onLoadingError(MaterialWebView wbv, String url);

        void onProgressChanged(MaterialWebView wbv, int newProgress);
    }

    // Handed to the bridge client, which reports either the share content or the error.
    public interface OnGetShareContentListener {
        void onReceivedShareContent(SocialShareScene s);

        void onGetShareContentError(Throwable tr);
    }
}
