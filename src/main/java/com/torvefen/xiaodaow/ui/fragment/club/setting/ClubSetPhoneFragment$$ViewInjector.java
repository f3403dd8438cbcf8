/*
 * Binds the two views of the phone setting screen to the fragment's fields, looking each up by id
 * and casting it, and clears both fields in reset so the fragment keeps no view after unbinding.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;

public class ClubSetPhoneFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.setting.ClubSetPhoneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.xi_club_set_phone_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_club_set_phone_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_club_set_phone, "field 'mSwitchButton'");
    target.mSwitchButton = finder.castView(view, R.id.xi_club_set_phone, "field 'mSwitchButton'");
  }

  /**
   * Nulls exactly the fields set in inject.
   */
  @Override public void reset(T target) {
    target.mEditText = null;
    target.mSwitchButton = null;
  }
}
