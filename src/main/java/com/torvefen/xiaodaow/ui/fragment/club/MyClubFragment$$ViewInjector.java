/*
 * Binds MyClubFragment's views: the required grid view is found, cast and stored in mClubGridView,
 * and the title view gets a debounced click listener that calls clickMyClub. reset clears only the
 * grid field, so the click listener stays on the view.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class MyClubFragment$$ViewInjector<T extends MyClubFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_my_club_grid, "field 'mClubGridView'");
    target.mClubGridView = finder.castView(view, R.id.xi_my_club_grid, "field 'mClubGridView'");
    view = finder.findRequiredView(source, R.id.xi_club_myclub_title, "method 'clickMyClub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickMyClub(
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.mClubGridView = null;
  }
}
