/*
 * Binds ActDetailsFragment's views: inject finds the list by id and assigns mWantGoList, then
 * wires a debounced click on the want-go layout to wantGoClick. reset clears the field.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class ActDetailsFragment$$ViewInjector<T extends ActDetailsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_act_details_list, "field 'mWantGoList'");
    target.mWantGoList = finder.castView(view, R.id.xi_act_details_list, "field 'mWantGoList'");
    view = finder.findRequiredView(source, R.id.xi_act_details_want_go_layout, "method 'wantGoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.wantGoClick();
        }
      });
  }

  /**
   * Only the list field is cleared here; the click listener set in inject stays on its view.
   */
  @Override public void reset(T target) {
    target.mWantGoList = null;
  }
}
