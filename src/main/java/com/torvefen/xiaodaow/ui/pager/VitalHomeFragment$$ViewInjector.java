/*
 * Binds the fragment's views to its fields: inject looks up each required view in source by id,
 * casts it to the field's type and stores it, then gives the location area a debounced click that
 * calls openSchoolSelect. reset later clears the four view fields.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class VitalHomeFragment$$ViewInjector<T extends VitalHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_vital_home_progress, "field 'mLocationProgress'");
    target.mLocationProgress = finder.castView(view, R.id.xi_vital_home_progress, "field 'mLocationProgress'");
    view = finder.findRequiredView(source, R.id.xi_vital_home_address, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.xi_vital_home_address, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.xi_vital_home_city, "field 'mLocationCity'");
    target.mLocationCity = finder.castView(view, R.id.xi_vital_home_city, "field 'mLocationCity'");
    view = finder.findRequiredView(source, R.id.xi_vital_home_list_view, "field 'mActListView'");
    target.mActListView = finder.castView(view, R.id.xi_vital_home_list_view, "field 'mActListView'");
    // The quoted description is only used to name what was being bound if the id cannot be found.
    view = finder.findRequiredView(source, R.id.xi_vital_home_location, "method 'locationLayout'");
    // The debouncing listener drops further clicks until the accepted one has been handled, so a
    // quick double tap opens the school picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.openSchoolSelect();
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listener stays set on the location view itself.
   */
  @Override public void reset(T target) {
    target.mLocationProgress = null;
    target.mLocationText = null;
    target.mLocationCity = null;
    target.mActListView = null;
  }
}
