/*
 * Binds the SoftKeyboardListenerLayout with id xi_comm_reply_edit_layout into the
 * mSoftKeyboardListenerLayout field of an InputListFragment using Butter Knife, and sets that
 * field back to null on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;

// Generated code from Butter Knife. Do not modify!
public class InputListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.dynamic.InputListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
    target.mSoftKeyboardListenerLayout = finder.castView(view, R.id.xi_comm_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
  }

  /**
   * After reset, InputListFragment.setListener would fail on the null layout until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.mSoftKeyboardListenerLayout = null;
  }
}
