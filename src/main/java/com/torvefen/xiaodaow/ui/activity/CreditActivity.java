/*
 * Builds its screen in code: a vertical layout holding a title bar above a web view that takes all
 * the remaining height. launch packs both urls into the intent, and onCreate reads them back, adds
 * the introduction menu entry only when that url is non-empty, and loads the main url if there is
 * one. Menu clicks, back presses and destruction all act on the single web view created in
 * onCreate.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

/**
 * The points shop: shows the exchange page in a web view. The title bar's menu opens the
 * introduction page (how points are earned); back goes back in the web history first.
 */
public class CreditActivity extends Activity implements TitleBar.OnTitleBarMenuClickListener {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_INTRODUCTION_URL = "introduction_url";

    private WebView mWebView;
    private String mIntroductionUrl;

    public static void launch(Context context, String url, String introductionUrl) {
        Intent intent = new Intent(context, CreditActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_INTRODUCTION_URL, introductionUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        mIntroductionUrl = getIntent().getStringExtra(EXTRA_INTRODUCTION_URL);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(R.string.xs_credit_shop);
        titleBar.setOnTitleBarMenuClickListener(this);
        // Without an introduction url no menu entry is added, so the button1 branch in
        // onMenuClicked can only run when mIntroductionUrl is non-empty.
        if (!TextUtils.isEmpty(mIntroductionUrl)) {
            titleBar.add(R.string.xs_credit_introduction, android.R.id.button1);
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 lets the web view fill whatever height the title bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        if (menuItem.getId() == R.id.xi_title_bar_home) {
            finish();
        } else if (menuItem.getId() == android.R.id.button1) {
            // The introduction loads in the same web view, so back returns to the shop page
            // through onKeyDown.
            mWebView.loadUrl(mIntroductionUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
