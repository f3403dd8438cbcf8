/*
 * A WebView configured when it is built: it fills a LinearLayout parent, takes an initial scale
 * from the screen width, and sets JavaScript, storage, cache-first loading and single-column
 * layout. Touch handling records the X position at each ACTION_DOWN and does not pass on move
 * events that lie left of that point, so leftward drags never reach the WebView.
 * ACTION_BUTTON_RELEASE is reported as not handled.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.utils.FakerGlobal;

public class TKWebView extends WebView {
    private WebChromeClient chromeClient = new WebChromeClient() {

    };

    public TKWebView(Context context) {
        this(context, null);
    }

    public TKWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings() {
        // Replaces any layout params given in XML, so the view always fills a LinearLayout parent.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Multiplying before dividing keeps the scale proportional to the screen width
        // (200 at a width of 980).
        setInitialScale(FakerGlobal.screenWidth * 200 / 980);
        WebSettings webSettings = getSettings();
        //设置是否支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置是否支持javascript跳转窗口权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持文件读取
        webSettings.setAllowFileAccess(true);
        //设置是否使用宽视口
        webSettings.setUseWideViewPort(false);
        //设置存储方式
        webSettings.setDomStorageEnabled(true);
        //设置是否支持数据库存储
        webSettings.setDatabaseEnabled(true);
        //设置是否以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //设置缓存方式：优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置是否阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        //设置是否阻止加载网络资源
        webSettings.setBlockNetworkLoads(false);
        //设置是否支持缩放
        webSettings.setSupportZoom(false);
        // Single-column layout reflows page content to fit the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages that declare no charset are decoded as UTF-8.
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 12 即 MotionEvent.ACTION_BUTTON_RELEASE
        if (event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
            // Returning false leaves this action unconsumed by the WebView.
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * X position of the most recent ACTION_DOWN, read by later ACTION_MOVE events.
     */
    float startX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // For example, with startX at 100, a move to 80 gives -20 and is dropped, while a
                // move to 120 is dispatched as usual.
                if (event.getX() - startX < 0) {
                    return false;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
