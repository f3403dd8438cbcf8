/*
 * Binds GradeFragment's mGradeList to the view with id xi_grade_list in the given source, failing
 * if that view is missing; reset sets the field back to null so no stale view is kept.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class GradeFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.GradeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_grade_list, "field 'mGradeList'");
    target.mGradeList = finder.castView(view, R.id.xi_grade_list, "field 'mGradeList'");
  }

  @Override public void reset(T target) {
    target.mGradeList = null;
  }
}
