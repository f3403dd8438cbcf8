/*
 * Fills the city row holder's mCityName field from the view with the city name id, and reset sets
 * the field back to null.
 */
package com.torvefen.xiaodaow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CitySelectAdapter$ViewHolder$$ViewInjector<T extends CitySelectAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail with an error that names mCityName.
    view = finder.findRequiredView(source, R.id.xi_list_view_city_list_item_name, "field 'mCityName'");
    target.mCityName = finder.castView(view, R.id.xi_list_view_city_list_item_name, "field 'mCityName'");
  }

  @Override public void reset(T target) {
    target.mCityName = null;
  }
}
