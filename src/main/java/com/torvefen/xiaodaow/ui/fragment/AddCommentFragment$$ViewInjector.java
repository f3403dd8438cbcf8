/*
 * Binds and unbinds the three views of AddCommentFragment. inject looks up each required view by
 * resource id in the source and casts it into the matching package-visible field of the target.
 * reset sets those fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class AddCommentFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.AddCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so a layout change surfaces here.
    view = finder.findRequiredView(source, R.id.xi_comment_gridview, "field 'mNoSlideGridView'");
    target.mNoSlideGridView = finder.castView(view, R.id.xi_comment_gridview, "field 'mNoSlideGridView'");
    view = finder.findRequiredView(source, R.id.xi_comment_add, "field 'mImageAdd'");
    target.mImageAdd = finder.castView(view, R.id.xi_comment_add, "field 'mImageAdd'");
    view = finder.findRequiredView(source, R.id.xi_comment_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_comment_text, "field 'mEditText'");
  }

  /**
   * Drops the view references so the fragment holds no views between reset and the next inject.
   */
  @Override public void reset(T target) {
    target.mNoSlideGridView = null;
    target.mImageAdd = null;
    target.mEditText = null;
  }
}
