/*
 * Binds the three password inputs of a ModifyPasswordFragment to its fields and wires clicks on
 * the confirm button to its submit method. reset clears only the three fields, and the click
 * listener set on the button stays attached.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ModifyPasswordFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.setting.ModifyPasswordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_origin_password, "field 'mOriginPassword'");
    target.mOriginPassword = finder.castView(view, R.id.xi_origin_password, "field 'mOriginPassword'");
    view = finder.findRequiredView(source, R.id.xi_password_new_psw, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.xi_password_new_psw, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.xi_password_new_confirm, "field 'mNewPasswordConfirm'");
    target.mNewPasswordConfirm = finder.castView(view, R.id.xi_password_new_confirm, "field 'mNewPasswordConfirm'");
    // The confirm button is looked up only so the listener can be attached, and it is not stored
    // on the target.
    view = finder.findRequiredView(source, R.id.xi_modify_password_ok, "method 'submit'");
    // DebouncingOnClickListener ignores clicks that arrive while a previous one is still being
    // handled, so rapid repeated taps do not each call submit.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      }
    );
  }

  @Override public void reset(T target) {
    target.mOriginPassword = null;
    target.mNewPassword = null;
    target.mNewPasswordConfirm = null;
  }
}
