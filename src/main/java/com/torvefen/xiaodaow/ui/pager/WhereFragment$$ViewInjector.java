/*
 * Binds the view with id android.R.id.list into the target's mParallaxListView during inject, and
 * sets the field back to null in reset.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

public class WhereFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.pager.WhereFragment>
implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mParallaxListView'");
    target.mParallaxListView = finder.castView(view, android.R.id.list, "field 'mParallaxListView'");
  }

  @Override 
  public void reset(T target) {
    target.mParallaxListView = null;
  }
}
