/*
 * Binds views for HomeFragment2. It stores the xi_comm_page_list ListView in mLinearLayout and
 * makes the school and search views call clickSchool and clickSearch.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class HomeFragment2$$ViewInjector<T extends HomeFragment2> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent. castView converts
    // the result to the field's ListView type.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.xi_comm_page_list, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.xi_home_school_layout, "method 'clickSchool'");
    // Debounced, so a quick second tap right after the first is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_home_parallax_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  /**
   * Only the field is cleared; the listeners remain on the views.
   */
  @Override public void reset(T target) {
    target.mLinearLayout = null;
  }
}
