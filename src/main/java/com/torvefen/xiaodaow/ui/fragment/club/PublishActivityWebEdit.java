/*
 * Hosts a web page for editing an activity, opened through launch with the page address in the
 * arguments. parserParams reads the address, onSaveState writes it back under the same key,
 * onRestoreState reads it again, and setListener loads it with an inApp=1 query flag. The share
 * menu starts hidden. When a page load finishes and no share content is held yet, the page's
 * getShareInfo bridge handler is called; the JSON it returns becomes a share scene and the menu is
 * shown. The share button then shares that scene, and the page title becomes the fragment title.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.web.X5WebView;
import com.torvefen.library.web.jsbridge.CallBackFunction;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.helper.component.GsonComponent;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.web.ShareInfo;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

public class PublishActivityWebEdit extends PublishActivtiyBaseWeb
        implements X5WebView.OnChromeClientHandler {

    /**
     * Puts the address under the url key, which parserParams and onRestoreState read.
     */
    public static void launch(Context mcontext, String url) {
        Bundle tmparg = new Bundle();
        tmparg.putString("url", url);
        CommonUtils.jumpFragment(mcontext, PublishActivityWebEdit.class, tmparg);

    }

    public String editActivityUrl;
    /**
     * Stays null until the page supplies share info; both sharing and the next share-info request
     * depend on it.
     */
    SocialShareScene mShareContent;

    @Override
    protected void parserParams(Bundle bundle) {
        editActivityUrl = bundle.getString("url");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString("url", editActivityUrl);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        //分享
        if (menuItem.getId() == android.R.id.button1 && mShareContent != null) {
            // Only button1 shares, and only after share content has arrived from the page.
            ShareHelper.share(this.getContext(), mShareContent);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        //隐藏右上角
        getRightMenu().setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        webView.setOnChromeClientHandler(this);
        // An empty or missing address loads nothing. The flag is appended with & when the address
        // already has a query, so edit?id=3 becomes edit?id=3&inApp=1 and edit becomes
        // edit?inApp=1.
        if (!TextUtils.isEmpty(editActivityUrl)) {
            mAppUrl = editActivityUrl;
            webView.loadUrl(editActivityUrl + (editActivityUrl.contains("?") ? "&inApp=1" : "?inApp=1"));
        }
    }


    /**
     * 如果当前页面提交页面，则返回 true，否则返回 false
     */
    @Override
    public boolean canPull() {
        return true;
    }

    @Override
    public void onLoadingFinish(WebView webView, String url) {
        super.onLoadingFinish(webView, url);
        // Because canPull always returns true, every finished load asks for share info until a
        // reply is parsed.
        if (mShareContent == null && canPull()) {
            getShareInfo();
        }
    }

    @Override
    public void onReceivedWebTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onProgressFinished() {
        if (isFragmentFinished()) return;
        if (mProgressLoading != null)
            mProgressLoading.setStatus(false);
    }


    private void getShareInfo() {
        mBridgeHandler.callHandler("getShareInfo", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // Empty replies are ignored. A reply that fails to parse is logged and leaves the
                // menu hidden and the share content null, so the next finished load asks again.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        ShareInfo shareInfo = GsonComponent.build().fromJson(data, ShareInfo.class);
                        mShareContent = new SocialShareScene(StringUtils.parseInt(shareInfo.id), shareInfo.title, shareInfo.content, shareInfo.thumb, shareInfo.targetUrl);
                        getRightMenu().setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        XLog.e("ShareInfo", e.getMessage());
                    }
                }
            }
        });
    }
}
