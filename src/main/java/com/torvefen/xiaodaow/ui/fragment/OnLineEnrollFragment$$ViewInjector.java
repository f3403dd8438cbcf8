/*
 * Binds the enrollment fragment's header container, field list and sync checkbox to their views in
 * the layout, and routes clicks on the save view to the fragment's save handler; reset sets those
 * three view fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;

public class OnLineEnrollFragment$$ViewInjector<T extends OnLineEnrollFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_online_enroll_header, "field 'mLinearHeader'");
    target.mLinearHeader = finder.castView(view, R.id.xi_online_enroll_header, "field 'mLinearHeader'");
    view = finder.findRequiredView(source, R.id.xi_online_enroll_listview, "field 'mLinerView'");
    target.mLinerView = finder.castView(view, R.id.xi_online_enroll_listview, "field 'mLinerView'");
    view = finder.findRequiredView(source, R.id.xi_join_act_sysnc_personal_info_cb, "field 'mSynchronizedInfo'");
    target.mSynchronizedInfo = finder.castView(view, R.id.xi_join_act_sysnc_personal_info_cb, "field 'mSynchronizedInfo'");
    // The save view is looked up only to attach its listener, and no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.xi_online_save, "method 'onLineSave'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // save calls onLineSave only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onLineSave();
        }
      });
  }

  @Override public void reset(T target) {
    target.mLinearHeader = null;
    target.mLinerView = null;
    target.mSynchronizedInfo = null;
  }
}
