/*
 * Binds the list view with id xi_my_people_list into the fragment's myPeopleListView field through
 * the ButterKnife finder, which fails with the quoted field description if the view is absent;
 * reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class ClubTypelistFragment$$ViewInjector<T extends ClubTypelistFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_my_people_list, "field 'myPeopleListView'");
        target.myPeopleListView = finder.castView(view, R.id.xi_my_people_list, "field 'myPeopleListView'");
    }

    @Override
    public void reset(T target) {
        target.myPeopleListView = null;
    }
}
