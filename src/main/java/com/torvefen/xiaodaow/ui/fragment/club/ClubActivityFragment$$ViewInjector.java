/*
 * Binds the list view for ClubActivityFragment: inject finds the view with the inner scroll view
 * id, fails if it is absent, and casts it into mActivityListView.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class ClubActivityFragment$$ViewInjector<T extends ClubActivityFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mActivityListView'");
        target.mActivityListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'mActivityListView'");
    }

    /**
     * Clears the bound field, so the fragment no longer holds the list view.
     */
    @Override public void reset(T target) {
        target.mActivityListView = null;
    }
}
