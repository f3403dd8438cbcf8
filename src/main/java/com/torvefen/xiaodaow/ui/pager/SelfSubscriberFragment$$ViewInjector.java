/*
 * Binds SelfSubscriberFragment's views: it looks up the list view by id and stores it in the
 * fragment, and wires two buttons to the fragment's toCreateClub and toSee through debounced click
 * listeners. reset clears only the list field and leaves the click listeners on their views.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SelfSubscriberFragment$$ViewInjector<T extends SelfSubscriberFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is absent from source,
        // so the layout must hold all three ids.
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'myPeopleListView'");
        target.myPeopleListView = finder.castView(view, R.id.xi_comm_page_list, "field 'myPeopleListView'");
        view = finder.findRequiredView(source, R.id.btn_to_create_club, "method 'toCreateClub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.toCreateClub();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_to_see, "method 'toSee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.toSee();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.myPeopleListView = null;
    }
}
