/*
 * Binds ClubCreateOverFragment's next view: inject looks it up in the source and sends its
 * debounced clicks to clickNext.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubCreateOverFragment$$ViewInjector<T extends ClubCreateOverFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the quoted description when the layout lacks this id.
        view = finder.findRequiredView(source, R.id.xi_club_create_next, "method 'clickNext'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.clickNext();
                }
            });
    }

    /**
     * No field is bound, so reset has nothing to clear.
     */
    @Override public void reset(T target) {
    }
}
