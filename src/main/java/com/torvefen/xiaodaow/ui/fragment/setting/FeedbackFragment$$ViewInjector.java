/*
 * Binds the three text inputs of a FeedbackFragment to its fields. inject looks up each view by id
 * in source, casts it to the field's type and assigns it, and reset sets the same fields back to
 * null so the target no longer holds those views.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class FeedbackFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.setting.FeedbackFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.xi_feedback_title, "field 'mInputTitle'");
    target.mInputTitle = finder.castView(view, R.id.xi_feedback_title, "field 'mInputTitle'");
    view = finder.findRequiredView(source, R.id.xi_feedback_content, "field 'mInputContent'");
    target.mInputContent = finder.castView(view, R.id.xi_feedback_content, "field 'mInputContent'");
    view = finder.findRequiredView(source, R.id.xi_feedback_contact, "field 'mInputContact'");
    target.mInputContact = finder.castView(view, R.id.xi_feedback_contact, "field 'mInputContact'");
  }

  @Override public void reset(T target) {
    target.mInputTitle = null;
    target.mInputContent = null;
    target.mInputContact = null;
  }
}
