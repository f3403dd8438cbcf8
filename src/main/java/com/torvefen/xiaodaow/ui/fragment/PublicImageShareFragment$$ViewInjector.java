/*
 * Binds PublicImageShareFragment's three view fields and five click handlers from an inflated
 * layout. inject first looks up and casts the scroll view, the horizontal action bar and the
 * capture container. It then attaches a debouncing click listener to each share button and to the
 * save button, and each listener calls the matching handler on the target. reset clears only the
 * three fields; the listeners stay on their views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class PublicImageShareFragment$$ViewInjector<T extends PublicImageShareFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the
    // member in that error; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.xi_xi_capture_scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.xi_xi_capture_scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.xi_share_action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.xi_share_action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.xi_capture_container, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.xi_capture_container, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.share_to_qq, "method 'onShareQQClick'");
    // DebouncingOnClickListener lets one click through and drops further clicks until the main
    // thread re-arms it, so a burst of taps on a share button reaches the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onShareQQClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_wx, "method 'onShareWXClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onShareWXClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_qzone, "method 'onShareQzoneClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onShareQzoneClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_wx_timeline, "method 'onShareWxFriendsClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onShareWxFriendsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.save_local, "method 'onSaveClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSaveClick();
        }
      });
  }

  @Override
  public void reset(T target) {
    // The fields are nulled but the five click listeners are not removed, so they keep a reference
    // to the target for as long as their views live.
    target.scrollView = null;
    target.actionBar = null;
    target.mLinearLayout = null;
  }
}
