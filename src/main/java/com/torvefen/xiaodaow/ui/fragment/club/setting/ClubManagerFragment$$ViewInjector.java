/*
 * Finds seven views in the club manager layout and gives each a debounced click listener. Each
 * listener calls the matching ClubManagerFragment method: edit info, members, leader transfer,
 * activities, PC login, dismissal or forbidden members. No view is stored on the fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubManagerFragment$$ViewInjector<T extends ClubManagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so inject throws if the layout lacks any of these ids. This
    // includes rows the fragment later hides, since views set to GONE are still found.
    view = finder.findRequiredView(source, R.id.xi_club_manager_edit_info, "method 'clickClubEditInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickClubEditInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_manager_edit_peoples, "method 'clickClubPeoples'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickClubPeoples();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_manager_head_transition, "method 'clickTearmTransition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickTearmTransition();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_manager_edit_activity, "method 'clickClubEditActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickClubEditActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_manager_pc_login, "method 'clickClubPCLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickClubPCLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_manager_dismiss_club, "method 'clickDismissClub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickDismissClub();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_club_manager_forbid_member, "method 'clickManagerForbidden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickManagerForbidden();
      }
    });
  }

  /**
   * Empty because inject stores no fields on the target.
   */
  @Override public void reset(T target) {
  }
}
