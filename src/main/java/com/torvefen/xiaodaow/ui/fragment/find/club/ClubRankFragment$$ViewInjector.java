/*
 * Binds the five views that ClubRankFragment uses, by resource id, when its layout is injected,
 * and clears those fields again on reset. findRequiredView fails when a view is absent, and the
 * quoted field name goes into that failure message. castView then casts the found view to the
 * field's type.
 */
package com.torvefen.xiaodaow.ui.fragment.find.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubRankFragment$$ViewInjector<T extends ClubRankFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_club_type_list, "field 'mTypeListView'");
    target.mTypeListView = finder.castView(view, R.id.xi_club_type_list, "field 'mTypeListView'");
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mRankListView'");
    target.mRankListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mRankListView'");
    view = finder.findRequiredView(source, R.id.txt_radio_layout, "field 'mRadioLayout'");
    target.mRadioLayout = finder.castView(view, R.id.txt_radio_layout, "field 'mRadioLayout'");
    view = finder.findRequiredView(source, R.id.txt_radio_all, "field 'filterAllBtn'");
    target.filterAllBtn = finder.castView(view, R.id.txt_radio_all, "field 'filterAllBtn'");
    view = finder.findRequiredView(source, R.id.txt_radio_province, "field 'filterProvinceBtn'");
    target.filterProvinceBtn = finder.castView(view, R.id.txt_radio_province, "field 'filterProvinceBtn'");
  }

  /**
   * Nulls every field that inject set, so nothing reaches these views once the layout is gone.
   */
  @Override public void reset(T target) {
    target.mTypeListView = null;
    target.mRankListView = null;
    target.mRadioLayout = null;
    target.filterAllBtn = null;
    target.filterProvinceBtn = null;
  }
}
