/*
 * Binds the club info fragment's views and click handlers through ButterKnife. inject looks up
 * each required view in the source, stores four of them in the fragment's fields, and attaches
 * debounced click listeners to four views that call the fragment's handler methods. reset clears
 * those four fields. inject needs the inflated layout, since every lookup is required.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubInfoFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.xi_club_home_subcribers_list, "field 'mUserListView'");
    target.mUserListView = finder.castView(view, R.id.xi_club_home_subcribers_list, "field 'mUserListView'");
    view = finder.findRequiredView(source, R.id.xi_club_home_club_breif, "field 'mClubBrief'");
    target.mClubBrief = finder.castView(view, R.id.xi_club_home_club_breif, "field 'mClubBrief'");
    // The more button is both stored as a field and wired to clickMoreAbout, so its description
    // names both bindings.
    view = finder.findRequiredView(source, R.id.xi_club_home_club_more_btn, "field 'mClubBriefMoreBtn' and method 'clickMoreAbout'");
    target.mClubBriefMoreBtn = finder.castView(view, R.id.xi_club_home_club_more_btn, "field 'mClubBriefMoreBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickMoreAbout();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_home_club_create_date, "field 'mClubCreateDate'");
    target.mClubCreateDate = finder.castView(view, R.id.xi_club_home_club_create_date, "field 'mClubCreateDate'");
    // The next three views only get click handlers and are not stored, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.xi_club_user_layout, "method 'showUserList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showUserList();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_subcribers_layout, "method 'showSubcribers'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showSubcribers();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_club_home_info_master_container, "method 'showMaster'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showMaster();
        }
      });
  }

  /**
   * reset nulls only the stored view fields and does not touch the click listeners.
   */
  @Override public void reset(T target) {
    target.mUserListView = null;
    target.mClubBrief = null;
    target.mClubBriefMoreBtn = null;
    target.mClubCreateDate = null;
  }
}
