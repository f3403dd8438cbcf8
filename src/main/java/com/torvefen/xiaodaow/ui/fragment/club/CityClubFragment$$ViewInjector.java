/*
 * Binds CityClubFragment's list, empty view and "more" fields to their views. It routes clicks on
 * the "more" view to clickMore and clicks on the title view to clickTitle. reset nulls only the
 * three fields and leaves the click listeners in place.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class CityClubFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.CityClubFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_club_city_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_club_city_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xi_empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.xi_empty_view, "field 'emptyView'");
    // The "more" view is both a bound field and a click source, so it is found once and used for
    // both; a missing id fails with a message naming both.
    view = finder.findRequiredView(source, R.id.xi_club_city_more, "field 'moreView' and method 'clickMore'");
    target.moreView = finder.castView(view, R.id.xi_club_city_more, "field 'moreView'");
    // DebouncingOnClickListener ignores further clicks that come right after one it has just
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickMore();
        }
      });
    // The title view is looked up only to attach its listener and is not stored.
    view = finder.findRequiredView(source, R.id.xi_club_city_title, "method 'clickTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTitle();
        }
      });
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.emptyView = null;
    target.moreView = null;
  }
}
