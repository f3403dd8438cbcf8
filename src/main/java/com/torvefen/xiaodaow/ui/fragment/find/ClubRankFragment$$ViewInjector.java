/*
 * Binds the two views ClubRankFragment marks with InjectView: inject finds each id in the source,
 * casts it and assigns it to the matching field, and reset sets both fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubRankFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.find.ClubRankFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so a layout without either view
    // stops injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.club_rank_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.club_rank_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.txt_radio_layout, "field 'mRadioLayout'");
    target.mRadioLayout = finder.castView(view, R.id.txt_radio_layout, "field 'mRadioLayout'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mRadioLayout = null;
  }
}
