/*
 * Binds AddTargetDaysFragment's views. It looks up the radio group into mRadioGroup and wires the
 * next button to OnClickNext through a debouncing click listener. reset clears the radio group
 * field so the fragment no longer holds the view.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

@SuppressWarnings("unchecked")
public class AddTargetDaysFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetDaysFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_target_radio, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.xi_target_radio, "field 'mRadioGroup'");
    // findRequiredView throws if the layout lacks this id, so a missing button fails when views
    // are bound rather than on click.
    view = finder.findRequiredView(source, R.id.xi_add_target_next, "method 'OnClickNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClickNext();
        }
      });
  }

  @Override public void reset(T target) {
    target.mRadioGroup = null;
  }
}
