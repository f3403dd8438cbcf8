/*
 * ButterKnife binding for MyBlackListFragment: inject finds the required view xi_my_people_list in
 * the source, casts it and stores it in myPeopleListView, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class MyBlackListFragment$$ViewInjector<T extends MyBlackListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_my_people_list, "field 'myPeopleListView'");
    target.myPeopleListView = finder.castView(view, R.id.xi_my_people_list, "field 'myPeopleListView'");
  }

  @Override public void reset(T target) {
    target.myPeopleListView = null;
  }
}
