/*
 * Binds the vote works list view from the layout onto the target's mWorksList field when inject
 * runs, and clears that field again on reset so the view can be released.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class OnLineVoteFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.OnLineVoteFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string is the field description ButterKnife reports if the required view id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.xi_vot_details_list, "field 'mWorksList'");
    target.mWorksList = finder.castView(view, R.id.xi_vot_details_list, "field 'mWorksList'");
  }

  @Override public void reset(T target) {
    target.mWorksList = null;
  }
}
