/*
 * Binds the fragment's radio group with ButterKnife: inject looks up the required view by id and
 * stores it in mMyRadioGroup, and reset clears that field again.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubCreateTypeChooseFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubCreateTypeChooseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the error that ButterKnife raises when the view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.xi_real_club_type_radio_group, "field 'mMyRadioGroup'");
    target.mMyRadioGroup = finder.castView(view, R.id.xi_real_club_type_radio_group, "field 'mMyRadioGroup'");
  }

  @Override public void reset(T target) {
    target.mMyRadioGroup = null;
  }
}
