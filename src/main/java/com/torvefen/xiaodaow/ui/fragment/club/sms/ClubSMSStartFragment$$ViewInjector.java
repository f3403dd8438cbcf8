/*
 * Binds two required views in ClubSMSStartFragment's layout to its click handlers: the
 * authentication link row to openAutnen and the open-SMS button to openSMS.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubSMSStartFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.sms.ClubSMSStartFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one view variable is reused; each listener captures target, not the view, so
        // reassigning it at the next lookup does not affect this binding.
        view = finder.findRequiredView(source, R.id.xi_club_start_sms_authe_open, "method 'openAutnen'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.openAutnen();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_club_open_sms, "method 'openSMS'");
        // Debounced like the first listener, so a quick double tap does not fire two enable
        // requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.openSMS();
            }
        });
    }

    @Override public void reset(T target) {
    }
}
