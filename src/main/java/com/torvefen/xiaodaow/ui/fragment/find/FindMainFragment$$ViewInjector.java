/*
 * Binds the fragment's list view and radio row from the given source, and wires three header
 * buttons to the fragment's click methods. Call inject before any of these fields are used; reset
 * clears only the two view fields.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class FindMainFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.find.FindMainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method description when the id is missing
    // from the source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.txt_radio_layout, "field 'mRadioLayout'");
    target.mRadioLayout = finder.castView(view, R.id.txt_radio_layout, "field 'mRadioLayout'");
    view = finder.findRequiredView(source, R.id.xi_home_parallax_search, "method 'clickSearch'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks, so a quick double
    // tap reaches clickSearch only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSearch();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.xi_home_parallax_camera, "method 'clickQrcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickQrcode();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.xi_home_parallax_gold, "method 'clickGold'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickGold();
        }
      }
    );
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mRadioLayout = null;
  }
}
