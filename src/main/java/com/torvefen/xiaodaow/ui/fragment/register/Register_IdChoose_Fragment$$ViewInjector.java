/*
 * Binds the two views of Register_IdChoose_Fragment: inject looks up the gender group and the next
 * button in the source by id and casts them into the target's fields, and reset sets both fields
 * back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class Register_IdChoose_Fragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.register.Register_IdChoose_Fragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails, quoting this field name, if the layout has no view with this
        // id.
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
