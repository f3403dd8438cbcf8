/*
 * Binds BrowserFragment's three injected views from the inflated layout. inject looks up each id
 * as a required view, casts it to the field's type and stores it on the target. reset sets the
 * same three fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.torvefen.library.view.HorizontalProgressBar;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.BrowserWebView;

public class BrowserFragment$$ViewInjector<T extends BrowserFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with the quoted field name in its message, if the source lacks
        // this id, so the layout must contain all three views.
        view = finder.findRequiredView(source, R.id.xi_browser, "field 'mBrowserWebView'");
        target.mBrowserWebView = finder.castView(view, R.id.xi_browser, "field 'mBrowserWebView'");
        view = finder.findRequiredView(source, R.id.xi_browser_layout, "field 'mBrowserLayout'");
        target.mBrowserLayout = finder.castView(view, R.id.xi_browser_layout, "field 'mBrowserLayout'");
        view = finder.findRequiredView(source, R.id.xi_browser_progress, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.xi_browser_progress, "field 'mProgressBar'");
    }

    @Override
    public void reset(T target) {
        target.mBrowserWebView = null;
        target.mBrowserLayout = null;
        target.mProgressBar = null;
    }
}
