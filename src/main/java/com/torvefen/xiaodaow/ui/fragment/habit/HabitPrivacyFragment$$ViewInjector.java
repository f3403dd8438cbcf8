/*
 * Looks up the two privacy check boxes by id and assigns them to HabitPrivacyFragment's
 * mCheckBoxAll and mCheckBoxSelf, each lookup required to find its view; reset nulls both fields.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class HabitPrivacyFragment$$ViewInjector<T extends HabitPrivacyFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_habit_pricacy_all, "field 'mCheckBoxAll'");
    target.mCheckBoxAll = finder.castView(view, R.id.xi_habit_pricacy_all, "field 'mCheckBoxAll'");
    view = finder.findRequiredView(source, R.id.xi_habit_pricacy_self, "field 'mCheckBoxSelf'");
    target.mCheckBoxSelf = finder.castView(view, R.id.xi_habit_pricacy_self, "field 'mCheckBoxSelf'");
  }

  public void reset(T target) {
    target.mCheckBoxAll = null;
    target.mCheckBoxSelf = null;
  }
}
