/*
 * Fragment that shows either a remote page or local HTML content inside an X5 web view, with a JS
 * bridge for talking to the page. Arguments are read in parserParams and saved or restored under
 * the same keys. setListener builds the bridge client, so it must run before requestData loads
 * anything. Page-load callbacks drive the loading indicator and, after a load, ask the page for
 * share data that turns on the share menu. Only the first untapped navigation stays inside this
 * view; later link loads are handed to UIHelper.openUrl.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.InjectView;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.cms.utils.ViewUtils;
import com.torvefen.library.view.scroll.PullX5WebView;
import com.torvefen.library.web.X5WebView;
import com.torvefen.library.web.jsbridge.BridgeUtil;
import com.torvefen.library.web.jsbridge.CallBackFunction;
import com.torvefen.library.web.jsbridge.DefaultHandler;
import com.torvefen.library.web.jsbridge.X5BridgeWebViewClient;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.component.GsonComponent;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.ProgressLoading;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.web.ShareInfo;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.HashMap;
import java.util.Map;

public class X5BrowserFragment
        extends IRegisterBaseFragment
        implements X5BridgeWebViewClient.OnPageLoadListener, X5WebView.OnChromeClientHandler  {

    @InjectView(R.id.xi_webView)
    PullX5WebView mPullWebView;

    @InjectView(R.id.xi_loading_default_layout)
    ProgressLoading mProgressLoading;

    X5WebView webView;
    X5BridgeWebViewClient mBridgeHandler;

    String mRequestUrl;
    String mTitle;
    String mContentData;

    /**
     * Read from the "type" argument (default true); it turns pull-to-refresh on or off and also
     * decides whether share info is fetched.
     */
    Boolean mCanpullFlag = true;
    /**
     * True until the first onLoadingFinish; while true, a navigation with no tap result stays in
     * this web view.
     */
    boolean isFristLoading = true;

    SocialShareScene mShareContent;
    MenuItem mRightMenu;
    String defaultMenu;

    /**
     * Any key may be absent: url, title and content become null, and "type" falls back to true.
     */
    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);

        mRequestUrl = arg.getString("url");
        mTitle = arg.getString("title");
        mContentData = arg.getString("content");
        mCanpullFlag = arg.getBoolean("type", true);

    }

    /**
     * Writes the same keys parserParams reads, so onRestoreState can call parserParams directly.
     */
    @Override
    protected void onSaveState(Bundle outState) {
        outState.putString("url", mRequestUrl);
        outState.putString("title", mTitle);
        outState.putString("content", mContentData);
        outState.putBoolean("type", mCanpullFlag);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.comm_webbridge;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHomeAsUpEnabled(true);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public MenuItem getRightMenu(){
        return mRightMenu;
    }

    /**
     * The share item starts hidden and only becomes visible once getShareInfo has parsed the
     * page's data; android.R.id.button1 is how onMenuClicked finds it.
     */
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        mRightMenu = new MenuItem(getContext());
        mRightMenu.setText(R.string.xs_share);
        mRightMenu.setId(android.R.id.button1);
        titleBar.add(mRightMenu);
        mRightMenu.setVisibility(View.GONE);

    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Tapping share before the page has supplied data does nothing, because mShareContent is
        // still null.
        if (menuItem.getId() == android.R.id.button1) {
            if (null != mShareContent){
                ShareHelper.share(getContext(), mShareContent);
            }
        }
    }

    /**
     * Back is always consumed and goes to onGoBack; every other key returns false so it passes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onGoBack();
            return true;
        }
        return false;
    }

    public boolean canPull(){
        return mCanpullFlag;
    }

    @Override
    public void onReceivedWebTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void setListener() {
        // Shows an empty title until the page reports its own through onReceivedWebTitle.
        setTitle(TextUtils.isEmpty(mTitle)? "":mTitle);

        mPullWebView.setCanpull(canPull());
        webView = mPullWebView.getRefreshableView();
        webView.setOnChromeClientHandler(this);

        // The override handles only non-empty strings that match Patterns.WEB_URL and differ from
        // the page now shown; anything else returns false.
        mBridgeHandler = new X5BridgeWebViewClient(webView){
            @Override
            public boolean superShouldOverrideUrlLoading(WebView view, String url) {
                boolean isSuper = false;
                if(!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches() && !url.equalsIgnoreCase(X5BrowserFragment.this.webView.getUrl())){
                    if(oldUrl.equalsIgnoreCase(url)){
                        isSuper = true;
                    }else {
                        // Recorded before the branch so a repeat of this URL hits the check above;
                        // the else branch clears it again.
                        oldUrl = StringUtils.valueOf(url);
                        WebView.HitTestResult hit = X5BrowserFragment.this.webView.getHitTestResult();
                        int hitType = hit.getType();
                        // first load without a user tap stays in this web view, anything else opens separately
                        if(isFristLoading && hitType == WebView.HitTestResult.UNKNOWN_TYPE){
                            isSuper = super.shouldOverrideUrlLoading(view, url);
                        }else {
                            oldUrl = "";
                            isSuper = UIHelper.openUrl(getContext(), url);
                        }
                    }
                }
                return isSuper;

            }
        };
        webView.setWebViewClient(mBridgeHandler);
        // The default handler takes bridge messages that name no registered handler.
        mBridgeHandler.setDefaultHandler(new DefaultHandler());
        mBridgeHandler.setOnPageLoadListener(this);
    }


    /**
     * 请求数据
     */
    @Override
    public void requestData() {
        // A URL takes priority over content; if both are empty, nothing is loaded.
        if (!TextUtils.isEmpty(mRequestUrl)) {
            Map<String, String> headers = new HashMap<>();
            // The header value is the token type and the access token joined by one space, e.g.
            // "Bearer abc123".
            headers.put("Authorization", String.format("%s %s",
                    AccountManager.getInstance().getAccountToken().getToken_type(),
                    AccountManager.getInstance().getAccountToken().getAccess_token()));

            webView.loadUrl(mRequestUrl + (mRequestUrl.contains("?") ? "&inApp=1" : "?inApp=1"), headers);

        } else if (!TextUtils.isEmpty(mContentData)) {

            ViewUtils.dp2px(10.0F, getResources());
            String tmpstr = BridgeUtil.assetFile2Str(getContext(), "vote_content_template.html");
            // When the template asset is missing or empty, the raw content is loaded as it stands;
            // otherwise the content replaces the "{$content}" placeholder.
            if (TextUtils.isEmpty(tmpstr)) {
                tmpstr = mContentData;
            } else
                tmpstr = tmpstr.replace("{$content}", mContentData);
            webView.loadDataWithBaseURL("http://www.campushub.example", tmpstr, "text/html", "UTF-8", "x5BrowserFragment");
        }
    }

    /**
     * 重新加载数据
     */
    public void Refresh() {
        webView.reload();
    }

    //-----------------------------------  webView 重写方法 -----------------------------------------
    @Override
    public void onLoadingStart(WebView webView, String url) {
        if (!isFragmentFinished()) {
            mProgressLoading.setVisibility(View.VISIBLE);
            mProgressLoading.start();
        }
    }

    private String oldUrl = "";
    @Override
    public void onLoadingFinish(WebView webView, String url) {
        // Rewrites each link with target _blank to _self, so those links navigate inside this web
        // view, where the URL override sees them.
        webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;" +
                "for (i=0; i<allLinks.length; i++) {" +
                "var link = allLinks[i];var target = link.getAttribute('target'); " +
                "if (target && target == '_blank') {link.setAttribute('target','_self');}}}");
        // The indicator is touched only while the fragment is alive, since a load can finish after
        // it has closed.
        if (!isFragmentFinished()) {
            mProgressLoading.setStatus(false);
        }
        isFristLoading = false;
        // Share data is asked for at most once while it is still missing, and only when pulling is
        // enabled.
        if (mShareContent == null && canPull()){
            getShareInfo();
        }
    }

    @Override
    public void onProgressFinished() {
        if (!isFragmentFinished()) {
            mProgressLoading.setStatus(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if setListener never ran, which is why it is checked before destroy.
        if (webView != null)
            webView.destroy();
    }

    /**
     * Calls the page's "getShareInfo" bridge handler with an empty payload. The JSON reply is
     * parsed into ShareInfo and turned into a SocialShareScene with the id parsed as an int. The
     * share menu is then shown. An empty reply is ignored, and any parse failure is logged,
     * leaving the menu hidden.
     */
    private void getShareInfo(){
        mBridgeHandler.callHandler("getShareInfo", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (!TextUtils.isEmpty(data)){
                    try {
                        ShareInfo shareInfo = GsonComponent.build().fromJson(data, ShareInfo.class);
                        mShareContent = new SocialShareScene(StringUtils.parseInt(shareInfo.id),
                                shareInfo.title,
                                shareInfo.content,
                                shareInfo.thumb,
                                shareInfo.targetUrl);
                        getRightMenu().setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        XLog.e("ShareInfo", e.getMessage());
                    }
                }
            }
        });
    }
}
