/*
 * Binds SelfMoneyToCashFragment's amount field and wires its four buttons: the whole-balance, 20,
 * 50 and confirm buttons each call the matching OnClick method on the target. Every view is
 * required, so a layout missing any of these ids fails at inject time.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SelfMoneyToCashFragment$$ViewInjector<T extends SelfMoneyToCashFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_money_edit, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_self_money_edit, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_self_money_all, "method 'OnClickMoneyAll'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // a button does not run its handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClickMoneyAll();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_self_money_20, "method 'OnClickMoney20'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClickMoney20();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_self_money_50, "method 'OnClickMoney50'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClickMoney50();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_self_money_ok, "method 'OnClickMoneyOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClickMoneyOk();
        }
      });
  }

  /**
   * Only the field is cleared; the click listeners stay on the views they were set on.
   */
  @Override public void reset(T target) {
    target.mEditText = null;
  }
}
