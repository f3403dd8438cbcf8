/*
 * Lets the signed-in user change their password. submit reads the current, new and confirmation
 * inputs. It rejects any input that fails RegexUtils.matcherPsw, and it rejects a new password
 * that differs from the confirmation. It then calls the user API with the account's id. The
 * callback from getModifyPasswordSubscriber shows a loading state while the request runs and
 * closes the screen on success.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class ModifyPasswordFragment extends IRegisterBaseFragment {

  private static final String LOG_TAG = "ModifyPasswordFragment:";
  private static final boolean DEBUG = false;

  @Override
  public int getContentView() {
    return R.layout.fragment_modify_password;
  }

  @InjectView(R.id.xi_origin_password) EditText mOriginPassword;
  @InjectView(R.id.xi_password_new_psw) EditText mNewPassword;
  @InjectView(R.id.xi_password_new_confirm) EditText mNewPasswordConfirm;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setHomeAsUpEnabled(true);
    setTitle(R.string.xs_update_password);
  }

  @OnClick(R.id.xi_modify_password_ok)
  void submit() {

    String originPass = mOriginPassword.getText().toString();
    // Each check returns at the first failing input after showing a toast, and all three pattern
    // failures show the same message.
    if (!RegexUtils.matcherPsw(originPass)) {
      MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
      return;
    }

    String newPass = mNewPassword.getText().toString();
    if (!RegexUtils.matcherPsw(newPass)) {
      MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
      return;
    }

    String confirmPass = mNewPasswordConfirm.getText().toString();
    if (!RegexUtils.matcherPsw(confirmPass)) {
      MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
      return;
    }

    // Runs only after both new entries passed the pattern check. String.equals is case-sensitive,
    // so "Abc123" and "abc123" count as different.
    if (!newPass.equals(confirmPass)) {
      MaterialToast.makeText(getContext(), R.string.xs_please_input_same_password).show();
      return;
    }

    // Assumes a signed-in user, because the id is read from the user info held by AccountManager
    // and not from the form.
    UserApiV1.modifyPassword(AccountManager.getInstance().getUserInfo().getId(), originPass, newPass, getModifyPasswordSubscriber());
  }

  private RetrofitStateCallback<ResultResponse> getModifyPasswordSubscriber() {
    return new RetrofitStateCallback<ResultResponse>(this) {

      @Override
      public void onStart() {
        // The loading indicator is shown before the base onStart runs.
        ModifyPasswordFragment.this.showLoading();
        super.onStart();
      }

      @Override
      public void onSuccess(ResultResponse response) {
        // On success the loading indicator is hidden, a confirmation toast is shown and the screen
        // is closed.
        ModifyPasswordFragment.this.hideLoading();
        MaterialToast.makeText(ModifyPasswordFragment.this.getContext(), R.string.xs_reset_password_success).show();
        ModifyPasswordFragment.this.finish();
      }

      @Override
      public void onFailure(ResultResponse error) {
        // Shows the response's error field as text when a response came back, otherwise the
        // reset-failure string, and then hides the loading indicator.
        MaterialToast.makeText(ModifyPasswordFragment.this.getContext(), (error != null ? "" + error.error : ResourceUtils.getString(R.string.xs_reset_password_failure))).show();
        ModifyPasswordFragment.this.hideLoading();
      }

    };
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
