/*
 * Binds the content edit box and the word-count label of a WantGoFragment to its fields by view id
 * and clears them again on reset. findRequiredView fails with a message naming the field when the
 * id is not in the layout, and castView converts the view to the field's declared type.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class WantGoFragment$$ViewInjector<T extends WantGoFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_want_go_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.xi_want_go_content, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.xi_want_go_word_count, "field 'mWordCount'");
    target.mWordCount = finder.castView(view, R.id.xi_want_go_word_count, "field 'mWordCount'");
  }

  @Override public void reset(T target) {
    // Nulling both fields drops the fragment's references to the old view tree.
    target.mContentText = null;
    target.mWordCount = null;
  }
}
