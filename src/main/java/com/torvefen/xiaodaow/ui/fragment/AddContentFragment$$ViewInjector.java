/*
 * Binds the four views of an AddContentFragment to its annotated fields when inject runs, and
 * clears those fields again in reset.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;

public class AddContentFragment$$ViewInjector<T extends AddContentFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id in source as a required view and then cast to the field's type;
   * the quoted field name is passed so a missing view or a wrong type can be reported by field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comment_gridview, "field 'mNoSlideGridView'");
    target.mNoSlideGridView = finder.castView(view, R.id.xi_comment_gridview, "field 'mNoSlideGridView'");
    view = finder.findRequiredView(source, R.id.xi_comment_add, "field 'mImageAdd'");
    target.mImageAdd = finder.castView(view, R.id.xi_comment_add, "field 'mImageAdd'");
    view = finder.findRequiredView(source, R.id.xi_comment_title, "field 'mEditTitle'");
    target.mEditTitle = finder.castView(view, R.id.xi_comment_title, "field 'mEditTitle'");
    view = finder.findRequiredView(source, R.id.xi_comment_text, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.xi_comment_text, "field 'mEditContent'");
  }

  /**
   * Nulls every bound field so the fragment stops holding its views once they are torn down.
   */
  @Override public void reset(T target) {
    target.mNoSlideGridView = null;
    target.mImageAdd = null;
    target.mEditTitle = null;
    target.mEditContent = null;
  }
}
