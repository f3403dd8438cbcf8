/*
 * Edits the remark name that the signed-in user keeps for another member, on top of a generic
 * text-edit screen. The complete button sends the new value only when it differs from the model's
 * old text. isSetfinish records whether that request succeeded and decides how onGoBack leaves:
 * through the base back handling after a success, and otherwise by hiding the keyboard and
 * finishing.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.view.ViewGroup;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.EditTextFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

public class GuestRemarkFragment extends EditTextFragment {

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // arg is read without a null check, so the screen expects arguments that hold the member
        // id under "mid".
        mGuestId = arg.getLong("mid");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putLong("mid", mGuestId);
    }

    long mGuestId;
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_complete, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // For example, old text "abc" with current text "abc" goes straight back with no
            // request, while any edit sends the new value.
            String oldValue = "";
            if(mEditTextModel != null)
                oldValue = mEditTextModel.getText();
            if (!oldValue.equals(getCurrValue()))
                setRemark(getCurrValue());
            else
                onGoBack();
        }
    }


    boolean isSetfinish = false;
    private void setRemark(String remarkname){
        // Cleared before each request, so only a success of this call lets onGoBack take the base
        // path.
        isSetfinish = false;
            UserApiV1.remarkMember(
                    AccountManager.getInstance().getUserInfo().id,
                    mGuestId,
                    remarkname,
                    new RetrofitStateCallback<ResultResponse>(GuestRemarkFragment.this){
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading();
                        }
                        @Override
                        public void onSuccess(ResultResponse msg) {
                            hideLoading();
                            isSetfinish = true;
                            onGoBack();
                            MaterialToast.makeText(getContext(),GuestRemarkFragment.this.getString(R.string.xs_guest_remark_success)).show();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            hideLoading();
                            // The failure toast shows the response's error field as text and
                            // leaves the screen open for another try.
                            MaterialToast.makeText(getContext(),error.error.toString()).show();
                        }
                    }
            );
    }

    @Override
    protected void onGoBack() {
        if(isSetfinish)
            super.onGoBack();
        else {
            // Taken on any exit without a finished save: the keyboard is hidden first, then the
            // screen finishes.
            InputMethodUtils.hideMethod(getContext(), getContainerView());
            super.finish();
        }
    }
}
