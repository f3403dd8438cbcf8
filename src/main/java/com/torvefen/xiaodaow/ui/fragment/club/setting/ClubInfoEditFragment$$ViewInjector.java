/*
 * Connects ClubInfoEditFragment's views to its fields and click handlers. inject looks up two
 * TextViews into mClubId and mClubType, then attaches a click listener to six more views, each
 * calling one handler on the target. reset clears only the two fields.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubInfoEditFragment$$ViewInjector<T extends ClubInfoEditFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the quoted description if the id is
   * missing from source. The layout must therefore contain all eight ids before inject runs.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_club_user_edit_info_id, "field 'mClubId'");
    target.mClubId = finder.castView(view, R.id.xi_club_user_edit_info_id, "field 'mClubId'");
    view = finder.findRequiredView(source, R.id.xi_club_user_edit_info_type, "field 'mClubType'");
    target.mClubType = finder.castView(view, R.id.xi_club_user_edit_info_type, "field 'mClubType'");
    // For the six click targets the view is only used to attach a listener, so the shared local is
    // reused and no field is kept.
    view = finder.findRequiredView(source, R.id.xi_club_logo, "method 'chickLogo'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has finished posting, so a quick double tap calls chickLogo once.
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
    view = finder.findRequiredView(source, R.id.xi_club_company_location, "method 'clicklocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicklocation();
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
   * Only the two injected fields are nulled; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mClubId = null;
    target.mClubType = null;
  }
}
