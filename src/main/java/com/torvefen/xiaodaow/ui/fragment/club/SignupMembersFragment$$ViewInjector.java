/*
 * Binds the list view with id xi_comm_page_list into the fragment's myPeopleListView field,
 * failing if it is absent, and clears that field on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class SignupMembersFragment$$ViewInjector<T extends SignupMembersFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'myPeopleListView'");
    target.myPeopleListView = finder.castView(view, R.id.xi_comm_page_list, "field 'myPeopleListView'");
  }

  @Override public void reset(T target) {
    target.myPeopleListView = null;
  }
}
