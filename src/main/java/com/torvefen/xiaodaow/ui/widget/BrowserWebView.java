package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of the in-app browser screens: a MaterialWebView (signed-in requests, page
 * events, share info and in-page actions).
 */
public class BrowserWebView extends MaterialWebView {

    public BrowserWebView(Context context) {
        super(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
