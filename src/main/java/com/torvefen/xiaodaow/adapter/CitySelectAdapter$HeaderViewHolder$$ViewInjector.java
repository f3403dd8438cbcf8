/*
 * Fills the header holder's mHeaderName field from the view with the header name id, and reset
 * sets the field back to null.
 */
package com.torvefen.xiaodaow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CitySelectAdapter$HeaderViewHolder$$ViewInjector<T extends CitySelectAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.xi_list_view_city_list_item_first, "field 'mHeaderName'");
    target.mHeaderName = finder.castView(view, R.id.xi_list_view_city_list_item_first, "field 'mHeaderName'");
  }

  @Override public void reset(T target) {
    target.mHeaderName = null;
  }
}
