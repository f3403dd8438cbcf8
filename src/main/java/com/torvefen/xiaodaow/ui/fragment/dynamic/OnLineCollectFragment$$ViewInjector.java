/*
 * Binds the view with id xi_online_save on the target fragment so that a click calls its
 * submitData through ButterKnife's debouncing listener, which drops rapid repeat taps.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class OnLineCollectFragment$$ViewInjector<T extends OnLineCollectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and reset has nothing to undo because no
    // view is kept in a field.
    view = finder.findRequiredView(source, R.id.xi_online_save, "method 'submitData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitData();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
