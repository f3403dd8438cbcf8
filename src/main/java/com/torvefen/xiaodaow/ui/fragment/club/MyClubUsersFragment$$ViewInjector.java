/*
 * Binds MyClubUsersFragment's member list: inject finds the view with id xi_my_people_list, fails
 * if the layout lacks it, and casts it into myPeopleListView.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class MyClubUsersFragment$$ViewInjector<T extends MyClubUsersFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_my_people_list, "field 'myPeopleListView'");
        target.myPeopleListView = finder.castView(view, R.id.xi_my_people_list, "field 'myPeopleListView'");
    }

    /**
     * Drops the reference to the bound list view.
     */
    @Override public void reset(T target) {
        target.myPeopleListView = null;
    }
}
