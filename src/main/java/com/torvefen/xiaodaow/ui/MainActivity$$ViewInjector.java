/*
 * Binds MainActivity's pager, tab host and its two badge tabs to their fields by view id. Each
 * lookup uses findRequiredView, which fails and names the quoted field when the id is missing from
 * the layout. castView then converts the view to the field's declared type.
 */
package com.torvefen.xiaodaow.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector<T extends com.torvefen.xiaodaow.ui.MainActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_main_view_pager, "field 'mViewPagerWrapper'");
    target.mViewPagerWrapper = finder.castView(view, R.id.xi_main_view_pager, "field 'mViewPagerWrapper'");
    view = finder.findRequiredView(source, R.id.xi_main_tab_host, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, R.id.xi_main_tab_host, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.xi_main_tab_message, "field 'mMessageHost'");
    target.mMessageHost = finder.castView(view, R.id.xi_main_tab_message, "field 'mMessageHost'");
    view = finder.findRequiredView(source, R.id.xi_main_tab_self, "field 'mSelfHost'");
    target.mSelfHost = finder.castView(view, R.id.xi_main_tab_self, "field 'mSelfHost'");
  }

  /**
   * Clears the same four fields, so the target no longer refers to views that are being released.
   */
  @Override public void reset(T target) {
    target.mViewPagerWrapper = null;
    target.mTabHost = null;
    target.mMessageHost = null;
    target.mSelfHost = null;
  }
}
