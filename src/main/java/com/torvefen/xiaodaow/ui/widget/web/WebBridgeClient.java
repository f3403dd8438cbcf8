/*
 * Each page event is forwarded to the MaterialWebView given at construction. Links with the
 * intercept scheme are parsed by UrlShould; only the index component with a detail or apply action
 * is handled here, and every other URL gets the default handling. getShareInfo runs a script in
 * the page, parses its result with Gson into ShareInfo, and then turns that into a
 * SocialShareScene through OverallApi. The listener hears the outcome from whichever step ends the
 * chain.
 */
package com.torvefen.xiaodaow.ui.widget.web;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.ui.widget.MaterialWebView;


/**
 * Web view client of a MaterialWebView: it passes page start, finish and errors on to the view,
 * opens the app's own screens for links under UrlShould.INTERCEPT_URL_SCHEME
 * (index/detail/[collect|vote]/{id} and index/apply/{id}), and reads a page's share info from
 * its getShareInfo() script function.
 */
public class WebBridgeClient extends WebViewClient {

    /**
     * All page events and app-screen jumps go back to this view.
     */
    private final MaterialWebView mWebView;

    public WebBridgeClient(MaterialWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mWebView.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The view gets only the failing URL; the error code and description are not passed on.
        mWebView.onPageError(failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Null URLs and URLs without the intercept scheme fall to the default handling.
        if (url != null && url.startsWith(UrlShould.INTERCEPT_URL_SCHEME)) {
            UrlShould should = UrlShould.parser(url);
            if (should.shouldOverrideUrlLoading() && UrlShould.COMPONENT_INDEX.equals(should.getComponent())) {
                if (UrlShould.ACTION_DETAIL.equals(should.getAction())) {
                    // Returning true stops the web view from loading the link, since the app
                    // screen replaces it.
                    mWebView.jumpActivityDetails(should.getParamsValue(), detailType(should.getParamsKey()));
                    return true;
                }
                if (UrlShould.ACTION_APPLY.equals(should.getAction())) {
                    mWebView.applyActivity(should.getParamsValue());
                    return true;
                }
            }
        }
        // The default returns false, so the web view loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 0 opens the activity's details, 1 its collection, 2 its vote.
     */
    private static int detailType(String key) {
        // Any other key, null included, opens the details; for example detail/vote/{id} gives 2.
        if ("collect".equals(key)) {
            return 1;
        }
        if ("vote".equals(key)) {
            return 2;
        }
        return 0;
    }

    /**
     * Asks the page for what to share; the answer (or the failure) goes to the listener.
     */
    public void getShareInfo(final MaterialWebView.OnGetShareContentListener listener) {
        // The callback runs once the script finishes; nothing comes back to the caller directly.
        mWebView.evaluateJavascript("getShareInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                ShareInfo info = null;
                try {
                    Gson gson = new Gson();
                    String json = value;
                    // a script that returns json text gives a quoted string
                    if (json != null && json.startsWith("\"")) {
                        // Unwraps the JSON string literal into the JSON text it holds, so the
                        // second parse sees an object.
                        json = gson.fromJson(json, String.class);
                    }
                    // Gson gives null for the JSON text null, which then ends in the error below.
                    info = json == null ? null : gson.fromJson(json, ShareInfo.class);
                } catch (RuntimeException e) {
                    listener.onGetShareContentError(e);
                    return;
                }
                if (info == null) {
                    listener.onGetShareContentError(new IllegalStateException("the page gives no share info"));
                    return;
                }
                OverallApi.toShareContent(mWebView.getContext(), info).subscribe(new ResponseHandler<SocialShareScene>() {
                    @Override
                    public void onSuccess(SocialShareScene scene) {
                        listener.onReceivedShareContent(scene);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        listener.onGetShareContentError(error);
                    }
                });
            }
        });
    }
}
