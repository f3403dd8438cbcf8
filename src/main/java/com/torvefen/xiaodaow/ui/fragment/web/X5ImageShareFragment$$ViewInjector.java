/*
 * Extends the browser fragment's binding with click listeners. After the parent binds the web view
 * and the loading widget, each of the five share and save buttons in the image-share layout is
 * looked up by id and wired to the matching handler on the target. Each listener is a ButterKnife
 * DebouncingOnClickListener, which drops clicks that come in quick succession. reset only
 * delegates to the parent, because the listeners are set on views rather than kept in fields.
 */
package com.torvefen.xiaodaow.ui.fragment.web;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class X5ImageShareFragment$$ViewInjector<T extends X5ImageShareFragment> extends X5BrowserFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so mPullWebView and mProgressLoading are set before any click
    // handler can use them.
    super.inject(finder, target, source);
    View view;
    // Each button id is required; a layout missing one fails injection with the method name in the
    // message.
    view = finder.findRequiredView(source, R.id.share_to_qq, "method 'onShareQQClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShareQQClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_wx, "method 'onShareWXClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShareWXClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_qzone, "method 'onShareQzoneClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShareQzoneClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_wx_timeline, "method 'onShareWxFriendsClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShareWxFriendsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.save_local, "method 'onSaveClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSaveClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
  }
}
