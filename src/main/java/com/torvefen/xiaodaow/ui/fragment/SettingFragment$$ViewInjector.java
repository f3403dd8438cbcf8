/*
 * Connects the seven settings rows of SettingFragment to its click handlers. inject finds each row
 * as a required view and attaches a ButterKnife debouncing listener that calls the matching method
 * with no arguments. No fields are bound, so reset has nothing to clear, and a row missing from
 * the layout makes injection fail with the quoted method name.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.torvefen.xiaodaow.R;

public class SettingFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.SettingFragment> implements Injector<T> {

  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // SettingFragment.onPrepare replaces this row's listener with null once a valid phone is
    // shown, which only takes effect if this binding has already run.
    view = finder.findRequiredView(source, R.id.xi_setting_bind_phone_action, "method 'bindPhoneClick'");
    // DebouncingOnClickListener drops a second tap that arrives before it re-enables clicks, so a
    // quick double tap opens only one screen.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bindPhoneClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_setting_feedback_action, "method 'feedbackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.feedbackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_setting_blacklist_action, "method 'blacklistClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.blacklistClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_setting_modifypassword_action, "method 'modifyPasswordClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.modifyPasswordClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_setting_logout_action, "method 'logoutClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.logoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_setting_about_action, "method 'aboutMeClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.aboutMeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_setting_clear_cache_action, "method 'clearCache'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clearCache();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
