/*
 * Binds SlefMoneyToDcoinFragment's amount field and wires five buttons, each calling its matching
 * OnClick method on the target: whole balance, 20, 50, confirm and shop. All views are required,
 * so a layout missing any of these ids fails at inject time.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SlefMoneyToDcoinFragment$$ViewInjector<T extends SlefMoneyToDcoinFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_money_edit, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_self_money_edit, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_self_money_all, "method 'OnClickMoneyAll'");
    // Each listener is a DebouncingOnClickListener, which drops a click that follows another too
    // quickly, so a double tap runs the handler once.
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
    // On the target, the shop handler only acts once shop settings have loaded.
    view = finder.findRequiredView(source, R.id.xi_self_money_shop, "method 'OnClickMoneyShop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClickMoneyShop();
        }
      });
  }

  /**
   * Only mEditText is cleared; the listeners remain on their views.
   */
  @Override public void reset(T target) {
    target.mEditText = null;
  }
}
