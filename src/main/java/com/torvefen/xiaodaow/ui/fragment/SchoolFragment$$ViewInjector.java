/*
 * Binds the views of a SchoolFragment by resource id into its fields and wires two clicks to its
 * methods, and reset clears those fields again. inject must run once the target's view tree
 * exists. Every lookup is required, so a layout missing any of these ids fails at bind time
 * instead of leaving a null field.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SchoolFragment$$ViewInjector<T extends SchoolFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView finds the view in source, and castView assigns it as the field's declared
    // type. The quoted text only names the member in the error raised when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.xi_school_city_list, "field 'mCityListView'");
    target.mCityListView = finder.castView(view, R.id.xi_school_city_list, "field 'mCityListView'");
    view = finder.findRequiredView(source, R.id.xi_school_list, "field 'mSchoolListView'");
    target.mSchoolListView = finder.castView(view, R.id.xi_school_list, "field 'mSchoolListView'");
    view = finder.findRequiredView(source, R.id.xi_school_search_result_list, "field 'mSearchListView'");
    target.mSearchListView = finder.castView(view, R.id.xi_school_search_result_list, "field 'mSearchListView'");
    view = finder.findRequiredView(source, R.id.xi_school_search_keyword, "field 'mSearchKeyword'");
    target.mSearchKeyword = finder.castView(view, R.id.xi_school_search_keyword, "field 'mSearchKeyword'");
    view = finder.findRequiredView(source, R.id.xi_school_search_shadow, "field 'mSearchShadow'");
    // The shadow field is a plain View, so it is assigned without a cast.
    target.mSearchShadow = view;
    view = finder.findRequiredView(source, R.id.xi_school_search_action, "field 'mSearchMask'");
    target.mSearchMask = finder.castView(view, R.id.xi_school_search_action, "field 'mSearchMask'");
    // This view is both a field and a click target, which is why its lookup description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.xi_school_not_open_locate_prompt, "field 'mNotLocateLayout' and method 'gotoSetting'");
    target.mNotLocateLayout = finder.castView(view, R.id.xi_school_not_open_locate_prompt, "field 'mNotLocateLayout'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the settings page only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_school_search_result, "field 'mSearchResultLayout'");
    target.mSearchResultLayout = finder.castView(view, R.id.xi_school_search_result, "field 'mSearchResultLayout'");
    // The current-school view is only a click target and is kept in no field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.xi_school_current_school, "method 'currentSchoolClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.currentSchoolClick();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the fragment stops referring to those views. Click
   * listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mCityListView = null;
    target.mSchoolListView = null;
    target.mSearchListView = null;
    target.mSearchKeyword = null;
    target.mSearchShadow = null;
    target.mSearchMask = null;
    target.mNotLocateLayout = null;
    target.mSearchResultLayout = null;
  }
}
