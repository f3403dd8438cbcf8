/*
 * Wires OrganizerCenterFragment's mListView through ButterKnife: inject finds the required view by
 * id and casts it into the field, and reset clears it.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

public class OrganizerCenterFragment$$ViewInjector<T extends OrganizerCenterFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_organizer_center_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_organizer_center_list, "field 'mListView'");
        
    }

    /**
     * Clearing the field lets the target stop holding the view.
     */
    @Override public void reset(T target) {
        target.mListView = null;
        
    }
}
