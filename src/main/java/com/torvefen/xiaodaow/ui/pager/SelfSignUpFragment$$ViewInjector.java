/*
 * On inject, looks up the view with id xi_self_sign_up_list in the source and stores it in the
 * sign-up fragment's mSignUpList; reset nulls that field.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfSignUpFragment$$ViewInjector<T extends SelfSignUpFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description used if the required view is missing.
    view = finder.findRequiredView(source, R.id.xi_self_sign_up_list, "field 'mSignUpList'");
    target.mSignUpList = finder.castView(view, R.id.xi_self_sign_up_list, "field 'mSignUpList'");
  }

  @Override public void reset(T target) {
    target.mSignUpList = null;
  }
}
