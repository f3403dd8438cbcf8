/*
 * Binds two views from the OfflineActFragment layout into its fields and wires two other views to
 * its click handlers. reset clears the field references and leaves the listeners in place.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class OfflineActFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.dynamic.OfflineActFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.xi_act_details_list, "field 'myPeopleListView'");
    // castView turns the found View into the declared field type, so a view of the wrong type
    // fails here with the same description.
    target.myPeopleListView = finder.castView(view, R.id.xi_act_details_list, "field 'myPeopleListView'");
    view = finder.findRequiredView(source, R.id.xi_act_details_bottom_layout, "field 'mActionBottomLayout'");
    target.mActionBottomLayout = finder.castView(view, R.id.xi_act_details_bottom_layout, "field 'mActionBottomLayout'");
    view = finder.findRequiredView(source, R.id.xi_act_details_want_go_layout, "method 'wantGoClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls wantGoClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.wantGoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_act_details_enroll, "method 'enrollClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.enrollClick();
        }
      });
  }

  /**
   * Only the two field bindings are nulled; the click listeners stay attached to their views.
   */
  public void reset(T target) {
    target.myPeopleListView = null;
    target.mActionBottomLayout = null;
  }
}
