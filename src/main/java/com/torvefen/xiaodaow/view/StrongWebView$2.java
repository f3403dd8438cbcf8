package com.torvefen.xiaodaow.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StrongWebView$2 extends WebViewClient {
  final StrongWebView webView;

  StrongWebView$2(StrongWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    if (this.webView.pagerControl != null)
      this.webView.pagerControl.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    if (this.webView.pagerControl != null)
      this.webView.pagerControl.onPageFinished(view, url);
  }

  @Override
  public void onLoadResource(WebView view, String url)
  {
    if (this.webView.pagerControl != null)
      this.webView.pagerControl.onResourceLoaded(view, url);
  }
}
