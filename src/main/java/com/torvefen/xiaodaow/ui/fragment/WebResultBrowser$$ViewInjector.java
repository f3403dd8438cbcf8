/*
 * Binds the web view, its container layout and the horizontal progress bar of a WebResultBrowser
 * to its fields by view id, and clears those fields on reset. Each lookup uses findRequiredView,
 * which fails with a message naming the field when the id is missing from the layout, and castView
 * converts the found view to the field's declared type. reset sets the three fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class WebResultBrowser$$ViewInjector<T extends WebResultBrowser> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id strings in these calls only label the field in the failure message when a view is
    // missing.
    view = finder.findRequiredView(source, R.id.xi_browser, "field 'mBrowserWebView'");
    target.mBrowserWebView = finder.castView(view, R.id.xi_browser, "field 'mBrowserWebView'");
    view = finder.findRequiredView(source, R.id.xi_browser_layout, "field 'mBrowserLayout'");
    target.mBrowserLayout = finder.castView(view, R.id.xi_browser_layout, "field 'mBrowserLayout'");
    view = finder.findRequiredView(source, R.id.xi_browser_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.xi_browser_progress, "field 'mProgressBar'");
  }

  /**
   * After reset the fragment holds no references to the old web view, layout or progress bar.
   */
  @Override public void reset(T target) {
    target.mBrowserWebView = null;
    target.mBrowserLayout = null;
    target.mProgressBar = null;
  }
}
