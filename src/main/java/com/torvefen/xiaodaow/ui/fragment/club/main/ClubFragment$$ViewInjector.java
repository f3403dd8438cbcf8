/*
 * Binds ClubFragment's views: the list view with id xi_comm_page_list goes into mLinearLayout, and
 * the school-layout and search views call clickSchool and clickSearch through
 * DebouncingOnClickListener, which ignores rapid repeated clicks. findRequiredView fails when an
 * id is absent from the source view.
 */
package com.torvefen.xiaodaow.ui.fragment.club.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ClubFragment$$ViewInjector<T extends ClubFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.xi_comm_page_list, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.xi_home_school_layout, "method 'clickSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_home_parallax_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSearch();
      }
    });
  }

  /**
   * Only the list field is cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mLinearLayout = null;
  }
}
