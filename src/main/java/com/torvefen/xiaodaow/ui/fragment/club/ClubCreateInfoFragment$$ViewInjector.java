/*
 * Binds the club creation form to a ClubCreateInfoFragment. inject finds the name field and three
 * clickable rows in the source and stores the name field on the target. It sends each row's clicks
 * to the matching target method, and reset later drops the stored field.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubCreateInfoFragment$$ViewInjector<T extends ClubCreateInfoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the source lacks this id, so
        // every id bound here must be in the fragment's layout.
        view = finder.findRequiredView(source, R.id.xi_club_create_name, "field 'editName'");
        target.editName = finder.castView(view, R.id.xi_club_create_name, "field 'editName'");
        view = finder.findRequiredView(source, R.id.xi_club_create_logo, "method 'clubCreateLogo'");
        // DebouncingOnClickListener drops quick repeat taps, so a double tap on the logo opens the
        // image picker only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clubCreateLogo();
                }
            });
        view = finder.findRequiredView(source, R.id.xi_club_create_sub_type_layout, "method 'clubCreateSubType'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clubCreateSubType();
                }
            });
        view = finder.findRequiredView(source, R.id.xi_club_create_type_layout, "method 'clubCreateType'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clubCreateType();
                }
            });
    }

    /**
     * Only editName is cleared; the three listeners stay on their views and still hold the target
     * they captured.
     */
    @Override public void reset(T target) {
        target.editName = null;
    }
}
