/*
 * Binds the identity-choice screen's radio group and next-step text into
 * Register_IdChoose_Fragment; each lookup throws if its id is absent from the layout. No listeners
 * are set here because the fragment attaches them in setListener, and reset clears both fields.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

import net.evtatec.widget.materialradio.MaterialRadioGroup;

public class Register_IdChoose_Fragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.Register_IdChoose_Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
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
