/*
 * Binds MessageAuthFragment's views by ID: it fills the code input and the code text fields, and
 * sends taps on the confirm button to OnClickOk through a debouncing listener that drops rapid
 * repeat taps. findRequiredView throws if a view is missing from the layout.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class MessageAuthFragment$$ViewInjector<T extends MessageAuthFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_message_auth_code, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_message_auth_code, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_message_auth_code_text, "field 'mTextCode'");
    target.mTextCode = finder.castView(view, R.id.xi_message_auth_code_text, "field 'mTextCode'");
    view = finder.findRequiredView(source, R.id.xi_message_auth_ok, "method 'OnClickOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClickOk();
        }
      });
  }

  /**
   * Nulls only the two fields; the click listener set in inject stays on the button.
   */
  @Override public void reset(T target) {
    target.mEditText = null;
    target.mTextCode = null;
  }
}
