/*
 * Binds the list view with id xi_comm_page_list from the given source into the fragment's
 * myPeopleListView field, and clears that field again on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubSubcribersFragment$$ViewInjector<T extends ClubSubcribersFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'myPeopleListView'");
        target.myPeopleListView = finder.castView(view, R.id.xi_comm_page_list, "field 'myPeopleListView'");
    }
    /**
     * Nulls the injected field so the fragment stops holding the list view after its views are
     * released.
     */
    @Override public void reset(T target) {
        target.myPeopleListView = null;
    }
}
