/*
 * Binds the club manager fragment's views through ButterKnife. inject finds the required views,
 * stores the switch in mSwitchButton, and attaches debounced click listeners to five views that
 * call the fragment's five click handlers. reset clears only mSwitchButton, the one view kept in a
 * field.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubManagerFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubManagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The switch is only stored here; the fragment attaches its checked listener itself in
    // setListener.
    view = finder.findRequiredView(source, R.id.xi_club_set_layout_switch, "field 'mSwitchButton'");
    target.mSwitchButton = finder.castView(view, R.id.xi_club_set_layout_switch, "field 'mSwitchButton'");
    // Each required lookup throws if the id is missing, and the quoted description names the bound
    // method in that error.
    view = finder.findRequiredView(source, R.id.xi_club_manager_edit_info, "method 'clickClubEditInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickClubEditInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_manager_edit_peoples, "method 'clickClubPeoples'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickClubPeoples();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_manager_edit_activity, "method 'clickClubEditActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickClubEditActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_manager_pc_login, "method 'clickClubPCLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickClubPCLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_manager_dismiss_club, "method 'clickDismissClub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickDismissClub();
        }
      });
  }

  /**
   * Only the stored switch is nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mSwitchButton = null;
  }
}
