/*
 * Binds and unbinds the list view of SpecialsFragment for ButterKnife. inject finds the required
 * view by id, casts it and stores it in the target's field, and reset clears that field again.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SpecialsFragment$$ViewInjector<T extends SpecialsFragment> implements ButterKnife.Injector<T> {


    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_specials_center_list, "field 'mSpecialsList'");
        target.mSpecialsList = finder.castView(view, R.id.xi_specials_center_list, "field 'mSpecialsList'");
    }

    @Override
    public void reset(T target) {
        target.mSpecialsList = null;
    }
}
