/*
 * Binds the two views of the apply-club layout to the fragment's fields, and clears them again on
 * reset.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ApplyClubFragment$$ViewInjector<T extends ApplyClubFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_want_go_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.xi_want_go_content, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.xi_want_go_word_count, "field 'mWordCount'");
    target.mWordCount = finder.castView(view, R.id.xi_want_go_word_count, "field 'mWordCount'");
  }

  /**
   * After reset both fields are null, so any later use of them before a new inject throws a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.mContentText = null;
    target.mWordCount = null;
  }
}
