/*
 * Binds the specials list view of a SpecialsFragment to its mSpecialsList field by resource id,
 * failing at bind time if the layout lacks it, and clears that field on reset.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SpecialsFragment$$ViewInjector<T extends SpecialsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_specials_center_list, "field 'mSpecialsList'");
    target.mSpecialsList = finder.castView(view, R.id.xi_specials_center_list, "field 'mSpecialsList'");
  }

  @Override public void reset(T target) {
    target.mSpecialsList = null;
  }
}
