/*
 * inject binds two fields of a SchoolSelectFragment to views found under source and makes the
 * switch-city view call switchCity when clicked; reset clears the two fields. Each lookup uses
 * findRequiredView, so a layout that lacks any of the three ids fails during inject, with the
 * quoted field or method name in the message.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SchoolSelectFragment$$ViewInjector<T extends SchoolSelectFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_school_select_list, "field 'mSchoolList'");
        target.mSchoolList = finder.castView(view, R.id.xi_school_select_list, "field 'mSchoolList'");
        view = finder.findRequiredView(source, R.id.xi_school_select_city, "field 'mCityText'");
        target.mCityText = finder.castView(view, R.id.xi_school_select_city, "field 'mCityText'");
        view = finder.findRequiredView(source, R.id.xi_school_select_switch_city, "method 'switchCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCity();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mSchoolList = null;
        // Only the fields are cleared; the click listener stays on its view.
        target.mCityText = null;
    }

}
