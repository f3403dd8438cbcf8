package com.torvefen.xiaodaow.ui.widget;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.web.jsbridge.X5WebViewClient;

/**
 * Web view client for a page shown inside a scrolling screen: once the page has loaded it tells
 * the page's height to the "App" javascript interface of the host (App.resize(height)), so the
 * host can size the web view to its content.
 */
public class X5WebViewClientWrap extends X5WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
    }
}
