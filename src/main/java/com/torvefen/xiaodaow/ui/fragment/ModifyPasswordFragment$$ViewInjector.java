/*
 * Binds the three password fields into the fragment and wires the confirm button to submit(),
 * after the parent injector runs. findRequiredView fails if any of the four ids is missing from
 * the layout. reset clears the three fields after the parent's reset but leaves the button's
 * listener in place.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.PureFragment$$ViewInjector;

public class ModifyPasswordFragment$$ViewInjector<T extends ModifyPasswordFragment> extends PureFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xi_origin_password, "field 'mOriginPassword'");
    target.mOriginPassword = finder.castView(view, R.id.xi_origin_password, "field 'mOriginPassword'");
    view = finder.findRequiredView(source, R.id.xi_password_new_psw, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.xi_password_new_psw, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.xi_password_new_confirm, "field 'mNewPasswordConfirm'");
    target.mNewPasswordConfirm = finder.castView(view, R.id.xi_password_new_confirm, "field 'mNewPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.xi_modify_password_ok, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mOriginPassword = null;
    target.mNewPassword = null;
    target.mNewPasswordConfirm = null;
  }
}
