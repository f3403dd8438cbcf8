/*
 * Connects a ClubMainFragment to its views. The list and the add-action view are looked up by id
 * and stored in the target's fields. Three views get debounced click listeners that call clickAdd,
 * toCreateClub and toSee on the target, and reset clears the two stored fields.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubMainFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubMainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method being bound, and findRequiredView uses it
    // in the error it raises when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mCampusList'");
    target.mCampusList = finder.castView(view, R.id.xi_comm_page_list, "field 'mCampusList'");
    view = finder.findRequiredView(source, R.id.xi_home_parallax_add, "field 'mActionView' and method 'clickAdd'");
    target.mActionView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // opens the popup only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickAdd();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_create_club, "method 'toCreateClub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toCreateClub();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_see, "method 'toSee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toSee();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mCampusList = null;
    target.mActionView = null;
  }
}
