/*
 * Binds the list view with id xi_comm_page_list to the fragment's myPeopleListView field, and
 * clears the field again on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubForbidMemberFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.setting.ClubForbidMemberFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given the field name to use when the view is absent.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'myPeopleListView'");
    target.myPeopleListView = finder.castView(view, R.id.xi_comm_page_list, "field 'myPeopleListView'");
  }

  @Override public void reset(T target) {
    target.myPeopleListView = null;
  }
}
