/*
 * Wires ClubInfoEditFragment to its layout. inject looks up two required views and stores them in
 * the target's mClubId and mClubType fields. It then attaches click listeners to five more views,
 * each calling the matching handler method on the target, and reset clears the two stored fields
 * again. inject must run once the fragment's views exist, because every lookup is required.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubInfoEditFragment$$ViewInjector<T extends ClubInfoEditFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the member
    // that needed the view, for use in the error message.
    view = finder.findRequiredView(source, R.id.xi_club_user_edit_info_id, "field 'mClubId'");
    target.mClubId = finder.castView(view, R.id.xi_club_user_edit_info_id, "field 'mClubId'");
    view = finder.findRequiredView(source, R.id.xi_club_user_edit_info_type, "field 'mClubType'");
    target.mClubType = finder.castView(view, R.id.xi_club_user_edit_info_type, "field 'mClubType'");
    // Clickable views are not kept in fields. Each listener holds the final target and forwards
    // the click, and the debouncing base class drops a repeat click that arrives before the first
    // one is handled.
    view = finder.findRequiredView(source, R.id.xi_club_logo, "method 'chickLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chickLogo();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_nickname, "method 'clickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickName();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_about, "method 'clickAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickAbout();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_class, "method 'clickClass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickClass();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_type, "method 'clickType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickType();
        }
      });
  }

  /**
   * Only the two bound fields are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mClubId = null;
    target.mClubType = null;
  }
}
