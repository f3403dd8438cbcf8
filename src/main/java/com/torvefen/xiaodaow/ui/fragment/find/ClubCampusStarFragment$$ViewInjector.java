/*
 * Links ClubCampusStarFragment's myStarsListView field to the list view with id xi_comm_page_list
 * in the given source, and sets the field back to null on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubCampusStarFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.find.ClubCampusStarFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field if the id is not found.
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'myStarsListView'");
        target.myStarsListView = finder.castView(view, R.id.xi_comm_page_list, "field 'myStarsListView'");
    }

    @Override public void reset(T target) {
        target.myStarsListView = null;
    }
}
