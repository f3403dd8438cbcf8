/*
 * Binds the personal center fragment's views. inject finds the required list view and casts it
 * into mDynamicList. It also attaches a debounced click listener to the chat view that calls
 * openPrivateMessage. reset nulls only the list field and leaves that listener attached.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class PersonalCenterFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.PersonalCenterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_personal_center_list, "field 'mDynamicList'");
    target.mDynamicList = finder.castView(view, R.id.xi_personal_center_list, "field 'mDynamicList'");
    view = finder.findRequiredView(source, R.id.xi_personal_center_chat, "method 'openPrivateMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.openPrivateMessage();
        }
      });
  }
  @Override public void reset(T target) {
    target.mDynamicList = null;
  }
}
