package com.torvefen.xiaodaow.view;

import android.os.Handler;
import android.os.Message;

class StrongWebView$3 extends Handler {
  final StrongWebView webView;

  StrongWebView$3(StrongWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if ((msg == null) || (msg.obj == null))
      return;
    String url = null;
    if ((msg.obj instanceof String))
      url = (String)msg.obj;
    if (this.webView.jumpControl != null)
      this.webView.jumpControl.onJump(msg.what, url);
  }
}
