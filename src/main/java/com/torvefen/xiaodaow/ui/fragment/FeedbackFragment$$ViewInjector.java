/*
 * Binds the feedback screen's title, content and contact fields to the fragment by layout id.
 * inject finds each as a required view under the source, casts it to its EditText field type and
 * assigns it, in that order. reset sets all three fields to null so the fragment stops holding the
 * views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class FeedbackFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.FeedbackFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
