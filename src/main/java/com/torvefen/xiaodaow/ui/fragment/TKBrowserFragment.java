/*
 * Shows a web page in an in-app web view, taking the url and title from the fragment arguments in
 * onCreate. The title argument, or the app name when it is empty, shows until the page reports its
 * own title. onActivityReady loads only http or https links. Jump requests from the page's
 * JavaScript open native screens by type. Back steps through web history before leaving the
 * fragment. Page views are reported to the analytics agent between onResume and onPause.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.StrongWebView;

public class TKBrowserFragment extends BaseFragment implements StrongWebView.OnJavaScriptJumpControl, StrongWebView.OnPagerOperationControl{

    public static final String ARG_URL_KEY   = "url";
    public static final String ARG_TITLE_KEY   = "title";

    @InjectView(R.id.xi_browser_web_view)
    StrongWebView mWebView;

    private String url;
    private String title;


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TKBrowserFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TKBrowserFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, url stays null, so onActivityReady shows the unknown-link toast
        // instead of loading anything.
        if(getArguments() != null){
            url = getArguments().getString(ARG_URL_KEY);
            title = getArguments().getString(ARG_TITLE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daniel_browser;
    }

    @Override
    protected Class getResponseClass() {
        return null;
    }

    @Override
    protected void initViews() {
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        if(TextUtils.isEmpty(title)){
            getTitleBar().setTitle(R.string.app_name);
        }else{
            getTitleBar().setTitle(title);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setLoadingVisible(false);
    }

    @Override
    protected void initListeners() {
        mWebView.setOnJavaScriptJumpControl(this);
        mWebView.setOnPagerOperationControl(this);
    }

    @Override
    protected void onActivityReady() {
        if(!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))){
            mWebView.loadUrl(url);
        }else{
            DanielToast.makeText(getActivity(),"未知的连接").show();
            setLoadingVisible(false);
        }
    }

    @Override
    public void goBack() {
        // Back first steps through the web view's history, and closes the fragment only when there
        // is no earlier page.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.goBack();
        }
    }

    @Override
    public void onJump(int type, String keyword) {

        // Empty keywords are ignored. Types 1 and 2 both open ActDetailsFragment with act_id, 3
        // opens OrganizerCenterFragment with organizer_id, and 4 opens PersonalCenterFragment with
        // m_id. Any other type leaves mFragment null, so nothing opens. Example: type 3 with
        // keyword "42" opens OrganizerCenterFragment with organizer_id "42".
        if(TextUtils.isEmpty(keyword))return;

        FragmentParameter mFragment = null;
        Bundle data = new Bundle();
        switch (type){
            case 1://活动详情
                data.putString("act_id",keyword);
                mFragment = new FragmentParameter(ActDetailsFragment.class);
                mFragment.setArguments(data);
                break;
            case 2:
                data.putString("act_id",keyword);
                mFragment = new FragmentParameter(ActDetailsFragment.class);
                mFragment.setArguments(data);
                break;
            case 3://组织中心
                data.putString("organizer_id",keyword);
                mFragment = new FragmentParameter(OrganizerCenterFragment.class);
                mFragment.setArguments(data);
                break;
            case 4://个人中心
                data.putString("m_id",keyword);
                mFragment = new FragmentParameter(PersonalCenterFragment.class);
                mFragment.setArguments(data);
                break;
        }

        if(mFragment!=null){
            openFragment(mFragment);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        setLoadingVisible(false);
    }

    @Override
    public void onResourceLoaded(WebView view, String url) {

    }

    @Override
    public void onTitleReceived(WebView view,String title) {
        // Each title the page reports replaces the one set in initViews.
        getTitleBar().setTitle(title);
    }
}
