/*
 * Binds ActivityStateFragment's empty-state text view. inject looks up the required view by id and
 * casts it into mEmptyText, and reset sets the field back to null so the fragment drops the view.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ActivityStateFragment$$ViewInjector<T extends ActivityStateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_loading_empty_text, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.xi_loading_empty_text, "field 'mEmptyText'");
  }

  @Override public void reset(T target) {
    target.mEmptyText = null;
  }
}
