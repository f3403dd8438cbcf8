/*
 * Binds the web view and loading indicator from the layout to X5FirstBrowserFragment's fields;
 * findRequiredView fails if either id is missing, and castView converts each view to the field's
 * type.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class X5FirstBrowserFragment$$ViewInjector<T extends X5FirstBrowserFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.xi_webView, "field 'mPullWebView'");
        target.mPullWebView = finder.castView(view, R.id.xi_webView, "field 'mPullWebView'");
        view = finder.findRequiredView(source, R.id.xi_loading_default_layout, "field 'mProgressLoading'");
        target.mProgressLoading = finder.castView(view, R.id.xi_loading_default_layout, "field 'mProgressLoading'");

    }

    /**
     * Drops both view references so the fragment holds no views after release; inject must run
     * again before they are used.
     */
    @Override
    public void reset(T target) {

        target.mPullWebView = null;
        target.mProgressLoading = null;

    }
}
