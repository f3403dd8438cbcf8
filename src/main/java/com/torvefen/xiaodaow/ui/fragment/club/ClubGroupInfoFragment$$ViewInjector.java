/*
 * Binds ClubGroupInfoFragment's views with ButterKnife. The pull-to-zoom scroll view goes into a
 * field, and the add and exit views get click listeners that call onClickAdd and onClickExit on
 * the fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubGroupInfoFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubGroupInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_pullzoom_scrool, "field 'mPullToZoomScrollViewEx'");
    target.mPullToZoomScrollViewEx = finder.castView(view, R.id.xi_pullzoom_scrool, "field 'mPullToZoomScrollViewEx'");
    view = finder.findRequiredView(source, R.id.xi_club_group_add, "method 'onClickAdd'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, which
    // keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_group_exit, "method 'onClickExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickExit();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mPullToZoomScrollViewEx = null;
  }
}
