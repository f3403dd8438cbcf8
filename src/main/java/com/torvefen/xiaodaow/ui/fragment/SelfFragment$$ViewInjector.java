/*
 * Binds SelfFragment's title view and wires eight layouts to its click methods. inject looks each
 * view up by id in the source and fails with the given description if one is missing. It stores
 * the title view in mTitleView and gives each layout a debouncing listener that calls one
 * no-argument method on the target. xi_self_layout and the editing-data layout each lead to an
 * edit method. reset clears only mTitleView, and the listeners stay on their views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class SelfFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.SelfFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_toolbar_center_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.xi_toolbar_center_title, "field 'mTitleView'");
    // The description string names the method in the error raised when this id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.xi_self_layout, "method 'editDataClick1'");
    // ButterKnife's debouncing listener ignores further clicks until it is re-enabled on the main
    // thread, so a quick double tap calls the method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editDataClick1();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_personal_info_editing_data_layout, "method 'editDataClick2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editDataClick2();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_personal_info_my_friends_layout, "method 'my_friendsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.my_friendsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_personal_info_my_concern_layout, "method 'my_concernClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.my_concernClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_personal_info_my_fans_layout, "method 'my_fansClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.my_fansClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_personal_info_act_layout, "method 'selfActClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selfActClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_personal_info_organize_layout, "method 'selfOrganizeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selfOrganizeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_personal_info_setting_layout, "method 'settingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.settingClick();
        }
      });
  }

  @Override public void reset(T target) {
    // The click listeners still capture target through their anonymous classes, because only the
    // field is cleared here.
    target.mTitleView = null;
  }
}
