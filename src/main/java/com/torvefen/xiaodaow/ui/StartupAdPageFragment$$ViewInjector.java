/*
 * Binds the countdown label and the skip view of StartupAdPageFragment by id. The skip view is
 * stored as a plain View, so it needs no cast, and reset clears both fields.
 */
package com.torvefen.xiaodaow.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

// Generated code from Butter Knife. Do not modify!
public class StartupAdPageFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.StartupAdPageFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTasksView, "field 'mTasksView'");
    target.mTasksView = finder.castView(view, R.id.mTasksView, "field 'mTasksView'");
    view = finder.findRequiredView(source, R.id.lvSkip, "field 'mSkipView'");
    target.mSkipView = view;
  }

  @Override public void reset(T target) {
    target.mTasksView = null;
    target.mSkipView = null;
  }
}
