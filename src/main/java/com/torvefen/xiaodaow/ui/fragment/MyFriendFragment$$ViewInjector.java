/*
 * Binds the view with id xi_my_people_list into the fragment's myPeopleListView field, and sets
 * that field back to null on reset.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class MyFriendFragment$$ViewInjector<T extends MyFriendFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails here, naming the field, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.xi_my_people_list, "field 'myPeopleListView'");
    target.myPeopleListView = finder.castView(view, R.id.xi_my_people_list, "field 'myPeopleListView'");
  }

  @Override public void reset(T target) {
    target.myPeopleListView = null;
  }
}
