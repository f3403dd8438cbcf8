/*
 * Binds the EditText with id editText to mBriefTextView and the TextView
 * xi_campus_brief_input_left to leftTextView of a CampusEditDataFragment. Both views are required
 * when injecting, and both fields are set back to null on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CampusEditDataFragment$$ViewInjector<T extends CampusEditDataFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'mBriefTextView'");
    target.mBriefTextView = finder.castView(view, R.id.editText, "field 'mBriefTextView'");
    view = finder.findRequiredView(source, R.id.xi_campus_brief_input_left, "field 'leftTextView'");
    target.leftTextView = finder.castView(view, R.id.xi_campus_brief_input_left, "field 'leftTextView'");
  }

  @Override public void reset(T target) {
    target.mBriefTextView = null;
    target.leftTextView = null;
  }
}
