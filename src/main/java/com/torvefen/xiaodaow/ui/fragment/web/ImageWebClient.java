package com.torvefen.xiaodaow.ui.fragment.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.web.jsbridge.X5WebViewClient;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.utils.XLog;

/**
 * Web client of the rich status/article bodies, whose page offers the JS interface "App"
 * (resize, showImage): once loaded, the view is sized to the page, links stay in this view and a
 * tapped image is passed to App.showImage. Links go through UIHelper; other hosts open outside.
 */
public class ImageWebClient extends X5WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
        view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}");
        view.loadUrl("javascript:$(\"img\").click(function(){App.showImage(this.src);})");
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            XLog.e("shouldOverrideUrlLoading", url);
            boolean isSuccess = UIHelper.showWebLink(view.getContext(), url, true);
            if (!isSuccess) {
                // Links outside the own site are opened by an external app
                if (!"http://www.campus-club.example".replace("http://", "").equals(Uri.parse(url).getHost())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        XLog.e("shouldOverrideUrlLoading", "No app to open " + url);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }
        return true;
    }
}
