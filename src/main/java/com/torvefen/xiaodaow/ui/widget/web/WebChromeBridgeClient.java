/*
 * Passes the WebView's page progress and title callbacks on to the MaterialWebView given in the
 * constructor, after the default WebChromeClient handling runs.
 */
package com.torvefen.xiaodaow.ui.widget.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torvefen.xiaodaow.ui.widget.MaterialWebView;

public class WebChromeBridgeClient extends WebChromeClient {

    private MaterialWebView mMaterialWebView;

    public WebChromeBridgeClient(MaterialWebView materialWebView) {
        mMaterialWebView = materialWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mMaterialWebView.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mMaterialWebView.onReceivedTitle(title);
    }
}
