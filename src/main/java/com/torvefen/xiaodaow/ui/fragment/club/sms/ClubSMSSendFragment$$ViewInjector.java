/*
 * Wires the required people row in ClubSMSSendFragment's layout to its selectPeople method, so a
 * tap on that row opens member selection; the lookup fails if the view is absent.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubSMSSendFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.sms.ClubSMSSendFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_club_sms_people_layout, "method 'selectPeople'");
        // DebouncingOnClickListener drops a tap that comes right after another, so a double tap
        // does not open the choice screen twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.selectPeople();
            }
        });
    }

    @Override public void reset(T target) {
    }
}
