/*
 * Binds ResumeFragment's list view and two click handlers from an inflated layout. The list is
 * looked up and cast first; then the share and edit-data views get debouncing listeners that call
 * shareResume and editData. reset clears only the list field.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ResumeFragment$$ViewInjector<T extends ResumeFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.xi_resume_list, "field 'mResumeList'");
    target.mResumeList = finder.castView(view, R.id.xi_resume_list, "field 'mResumeList'");
    view = finder.findRequiredView(source, R.id.xi_resume_share, "method 'shareResume'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.shareResume();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_resume_edit_data, "method 'editData'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.editData();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.mResumeList = null;
  }
}
