/*
 * Lets the signed-in user change their password. submit checks the three fields locally and then
 * sends the old and new passwords through UserApi.modifyPassword. The callback always shows the
 * server's message and closes the screen only when status is 1. A transport failure shows a fixed
 * message and keeps the screen open.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.base.fragment.PureFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.library.utils.RegexUtils;

import retrofit.RetrofitError;

public class ModifyPasswordFragment extends PureFragment {

    private static final String LOG_TAG = "ModifyPasswordFragment:";
    private static final boolean DEBUG = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_modify_password;
    }

    @InjectView(R.id.xi_origin_password)
    EditText mOriginPassword;
    @InjectView(R.id.xi_password_new_psw)
    EditText mNewPassword;
    @InjectView(R.id.xi_password_new_confirm)
    EditText mNewPasswordConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_update_password);
    }

    @OnClick(R.id.xi_modify_password_ok)
    void submit() {
        // The fields are checked in order (old, new, confirm), each against RegexUtils.matcherPsw.
        // The first failure shows a toast and returns, so no request is sent.
        String origin = mOriginPassword.getText().toString();
        if (!RegexUtils.matcherPsw(origin)) {
            MaterialToast.makeText(getContext(),R.string.xs_please_input_new_password).show();
            return;
        }
        String newPsw = mNewPassword.getText().toString();
        if (!RegexUtils.matcherPsw(newPsw)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }
        String newConfirm = mNewPasswordConfirm.getText().toString();
        if (!RegexUtils.matcherPsw(newConfirm)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }
        // Both passwords already passed the pattern but must also match exactly; String.equals
        // compares case-sensitively.
        if (!newPsw.equals(newConfirm)) {
            MaterialToast.makeText(getContext(),R.string.xs_please_input_same_password).show();
            return;
        }
        // Only the old and new passwords are sent; the confirmation is checked on the device only.
        UserApi.modifyPassword(origin, newPsw, getModifyPasswordSubscriber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public RetrofitCallback<ResultResponse> getModifyPasswordSubscriber() {
        return new RetrofitCallback<ResultResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                MaterialToast.makeText(getContext(), resultResponse.msg).show();
                // Any status other than 1 leaves the screen open with the fields as typed, so the
                // user can retry.
                if (resultResponse.status == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                MaterialToast.makeText(getContext(),R.string.xs_reset_password_failure).show();
            }
        };
    }
}
