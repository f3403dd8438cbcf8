/*
 * Binds the view with id xi_my_people_list from the given source to the fragment's
 * myPeopleListView field, and reset clears that field again.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class MyFollowFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.MyFollowFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_my_people_list, "field 'myPeopleListView'");
    target.myPeopleListView = finder.castView(view, R.id.xi_my_people_list, "field 'myPeopleListView'");
  }

  /**
   * After reset the field is null until inject runs again, so nothing may use the list in between.
   */
  @Override public void reset(T target) {
    target.myPeopleListView = null;
  }
}
