/*
 * Lets the user choose whether their phone number is shown publicly in a club group, and saves
 * that choice to the server. The group model arrives in the launch bundle and is read in
 * parserParams, which also runs on restore. onResume syncs the switch, the phone field's
 * visibility and its text from the cached account. The OK item validates the number, sends it with
 * ClubSMSApi.putSetPhone, and on success updates the account cache and the model, posts a
 * ClubGroupEvent and leaves. Every exit goes through goBack, which sets the result from the switch
 * state.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubSMSApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupSetModel;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubGroupEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NetLog;

import java.util.HashMap;
import java.util.Map;

public class ClubSetPhoneFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {


    /**
     * Set on the launch parameter so the caller can match the result that goBack sets.
     */
    public static final int REQUEST_CODE = 1033;

    /**
     * Bundle key shared by lanuch, parserParams and onSaveState for the serialized group model.
     */
    private static final String CLUB_SET = "club.set";

    @InjectView(R.id.xi_club_set_phone_text)
    EditText mEditText;

    @InjectView(R.id.xi_club_set_phone)
    SwitchButton mSwitchButton;

    /**
     * Never null once parserParams has run; a new empty model is used when none was passed.
     */
    private ClubGroupSetModel mClubGroupSetModel;


    private boolean isSwitchChecked;


    @Override
    protected int getContentView() {
        return R.layout.fragment_club_set_phone;
    }

    /**
     * Packs the model under CLUB_SET and opens this fragment with REQUEST_CODE so the opener
     * receives the result from goBack.
     */
    public static void lanuch(Context context, ClubGroupSetModel setModel){
        Bundle bundle = new Bundle();
        bundle.putSerializable(CLUB_SET, setModel);
        FragmentParameter parameter = new FragmentParameter(ClubSetPhoneFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        if(arg != null) {
            mClubGroupSetModel = (ClubGroupSetModel) arg.getSerializable(CLUB_SET);
        }
        // This covers a null bundle or a missing key, so publicly_phone and groupId can always be
        // read later.
        if(mClubGroupSetModel == null) {
            mClubGroupSetModel = new ClubGroupSetModel();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // onRestoreState reads the model back from here (its groupId is where the phone goes)
        outState.putSerializable(CLUB_SET, mClubGroupSetModel);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restoring reuses parserParams, since onSaveState writes under the same key.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_setting);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The fragment listens to its own switch so that toggling it shows or hides the phone
        // field.
        mSwitchButton.setOnCheckedChangeListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped once the fragment is finished, so the views and the model are not touched then.
        if (!isFragmentFinished()) {
            // Any non-zero publicly_phone counts as public. For example, 1 checks the switch and
            // shows the field, and 0 unchecks it and hides the field.
            isSwitchChecked = mClubGroupSetModel.publicly_phone != 0;
            mSwitchButton.setChecked(isSwitchChecked);
            mViewHolder.setVisibility(R.id.xi_club_set_phone_text, isSwitchChecked ? View.VISIBLE : View.GONE);
            // The field is refilled from the cached account on every resume, so typed but unsaved
            // text is replaced.
            mEditText.setText(AccountManager.getInstance().getUserInfo().getPhone());
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only visibility follows the switch; the model changes only after a successful save.
        mViewHolder.setVisibility(R.id.xi_club_set_phone_text, isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(getString(R.string.xs_ok), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the id given to the OK item in onCreateTitleBarMenu.
        if (menuItem.getId() == android.R.id.button1) {
            final String phone = mEditText.getText().toString();
            // The number is validated even when the switch is off, although it is then not sent.
            if (StringUtils.isEmpty(phone)) {
                MaterialToast.makeText(getContext(),  "手机号未填写").show();
            } else if (!RegexUtils.matcherPhone(phone)) {
                MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_phone_error).show();
            } else {
                // The body always has publicly_phone. With the switch on it sends "1" plus phone;
                // with the switch off it sends only "0".
                Map<String, String> jsonObject = new HashMap<>();
                jsonObject.put("publicly_phone", mSwitchButton.isChecked() ? "1" : "0");
                if (mSwitchButton.isChecked()) {
                    jsonObject.put("phone", phone);
                }
                ClubSMSApi.putSetPhone(mClubGroupSetModel.groupId, jsonObject, new RetrofitStateCallback<ResultResponse>(this) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading is shown here and hidden in both onSuccess and onFailure.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ResultResponse msg) {
                        hideLoading();
                        // The server's message is preferred; the default success text is used when
                        // the response or its msg is null or empty.
                        if(msg != null && !StringUtils.isEmpty(msg.msg)) {
                            MaterialToast.makeText(getContext(), msg.msg).show();
                        }else {
                            MaterialToast.makeText(getContext(), "设置成功!").show();
                        }
                        // The switch is read again here, so its state when the reply arrives
                        // decides what is cached and stored in the model.
                        if (mSwitchButton.isChecked()) {
                            UserInfoResponse userInfoResponse = AccountManager.getInstance().getUserInfo();
                            // phone is the value captured when OK was tapped, not the field's
                            // current text.
                            userInfoResponse.setPhone(phone);
                            try {
                                AccountManager.getInstance().saveUserInfo(userInfoResponse);
                            } catch (CacheException e) {
                                // A failed cache write is only logged; the save still counts as
                                // done and the screen closes.
                                NetLog.error(ClubSetPhoneFragment.class, "bindPhone", e.getMessage());
                            }
                        }
                        // The model changes only after the server accepted the request, so the
                        // event carries the saved state.
                        mClubGroupSetModel.publicly_phone = (mSwitchButton.isChecked() ? 1 : 0);
                        // Posts the updated model on the event bus so listening screens can
                        // refresh.
                        EventBus.getDefault().post(new ClubGroupEvent(2, mClubGroupSetModel));
                        onGoBack();
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        hideLoading();
                        // The fragment stays open on failure, so the user can correct the input
                        // and retry.
                        MaterialToast.makeText(getContext(), error.error).show();
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed and routed through onGoBack, so a hardware back also sets the
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onGoBack() {
        // goBack runs first so the result is set before the base class goes back.
        goBack();
        super.onGoBack();
    }

    public void goBack() {
        // Hides the keyboard left open by the phone field.
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        Intent data = new Intent();
        // The result is always RESULT_OK with 1 or 0 from the switch, even when the user leaves
        // without saving.
        data.putExtra("club.phone.state", mSwitchButton.isChecked() ? 1 : 0);
        setResult(Activity.RESULT_OK, data);

    }
}
