/*
 * Wires ClubFragment's school selector to clickSchool and its search view to clickSearch, each
 * through a debouncing click listener. No fields are bound, so reset has nothing to clear.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a layout without either id makes inject fail with the method name
    // in its message.
    view = finder.findRequiredView(source, R.id.xi_club_school_layout, "method 'clickSchool'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSchool();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_parallax_search, "method 'clickSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSearch();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
