/*
 * Binds EntranceSchoolFragment's mGradeList to the view with id xi_grade_list through
 * ButterKnife's Finder, and nulls the field on reset so the fragment keeps no reference to the
 * list view.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class EntranceSchoolFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.personal.EntranceSchoolFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, so the layout must contain the list.
    view = finder.findRequiredView(source, R.id.xi_grade_list, "field 'mGradeList'");
    target.mGradeList = finder.castView(view, R.id.xi_grade_list, "field 'mGradeList'");
  }

  @Override public void reset(T target) {
    target.mGradeList = null;
  }
}
