package com.torvefen.xiaodaow.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StrongWebView$1 extends WebChromeClient {
  final StrongWebView webView;

  StrongWebView$1(StrongWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    if (this.webView.pagerControl != null)
      this.webView.pagerControl.onTitleReceived(view, title);
  }
}
