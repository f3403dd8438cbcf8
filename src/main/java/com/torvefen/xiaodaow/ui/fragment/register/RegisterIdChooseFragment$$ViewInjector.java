/*
 * Copies two required views, the identity radio group and the next button, from the inflated
 * layout into the target's fields by resource id. No click handlers are attached here, and reset
 * nulls both fields.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class RegisterIdChooseFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.register.RegisterIdChooseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_perfect_info_gender, "field 'mGenderGroup'");
    target.mGenderGroup = finder.castView(view, R.id.xi_perfect_info_gender, "field 'mGenderGroup'");
    view = finder.findRequiredView(source, R.id.choose_next_btn, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.choose_next_btn, "field 'nextStep'");
  }

  @Override public void reset(T target) {
    target.mGenderGroup = null;
    target.nextStep = null;
  }
}
