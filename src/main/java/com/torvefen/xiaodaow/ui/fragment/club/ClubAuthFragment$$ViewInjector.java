/*
 * Binds the two required image views of a ClubAuthFragment into its mLogo and mPic fields, looking
 * each up by id in the source and casting it to the field's type.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubAuthFragment$$ViewInjector<T extends ClubAuthFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_auth_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.xi_auth_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.xi_auth_pic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.xi_auth_pic, "field 'mPic'");
  }

  /**
   * Clears both bound fields so the fragment keeps no references to views from a layout that has
   * been torn down.
   */
  @Override public void reset(T target) {
    target.mLogo = null;
    target.mPic = null;
  }
}
