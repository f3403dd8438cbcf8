/*
 * Binds the browser fragment's web view field to the view with its id, failing through the finder
 * if it is missing. reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class TKBrowserFragment$$ViewInjector<T extends TKBrowserFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_browser_web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.xi_browser_web_view, "field 'mWebView'");
    }

    @Override public void reset(T target) {
        target.mWebView = null;
    }
}
