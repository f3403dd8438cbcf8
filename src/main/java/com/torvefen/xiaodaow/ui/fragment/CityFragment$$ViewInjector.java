/*
 * Binds the four views of the city fragment's layout to its package-private fields by resource id,
 * and clears those fields again on reset. inject looks up each view in the source and casts it to
 * the field's type, and the quoted string names the field in the error raised when a required view
 * is missing.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CityFragment$$ViewInjector<T extends CityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_city_letter, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.xi_city_letter, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.xi_city_bar_input, "field 'mInputView'");
    target.mInputView = finder.castView(view, R.id.xi_city_bar_input, "field 'mInputView'");
    view = finder.findRequiredView(source, R.id.xi_city_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_city_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xi_city_search, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.xi_city_search, "field 'mSearchView'");
  }

  /**
   * Nulls all four fields so the fragment keeps no references to views from a layout that has been
   * torn down.
   */
  @Override public void reset(T target) {
    target.mLetterListView = null;
    target.mInputView = null;
    target.mListView = null;
    target.mSearchView = null;
  }
}
