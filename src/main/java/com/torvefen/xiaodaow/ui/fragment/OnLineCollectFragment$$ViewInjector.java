/*
 * Binds the view with id xi_online_save in the source to the target fragment's submitData method
 * through a debouncing click listener. reset has nothing to clear because no view fields are
 * assigned.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class OnLineCollectFragment$$ViewInjector<T extends OnLineCollectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_online_save, "method 'submitData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitData();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
