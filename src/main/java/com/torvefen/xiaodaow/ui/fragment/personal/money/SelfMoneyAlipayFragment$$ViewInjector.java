/*
 * Binds SelfMoneyAlipayFragment's two text inputs, for the payee account and payee name, by view
 * ID, and sends taps on the confirm button to OnClickMoneyOk through a debouncing listener that
 * drops rapid repeat taps.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SelfMoneyAlipayFragment$$ViewInjector<T extends SelfMoneyAlipayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_money_edit, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.xi_self_money_edit, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.xi_self_money_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.xi_self_money_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.xi_self_money_ok, "method 'OnClickMoneyOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClickMoneyOk();
        }
      });
  }

  /**
   * Nulls only the two input fields; the click listener set in inject stays attached to the
   * button.
   */
  @Override public void reset(T target) {
    target.mUserName = null;
    target.mName = null;
  }
}
