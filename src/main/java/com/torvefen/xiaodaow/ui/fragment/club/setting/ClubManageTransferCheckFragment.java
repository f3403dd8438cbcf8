/*
 * Runs the second step of a club leader handover or a club dismissal. It shows the signed-in
 * user's mobile, requests an SMS code for it, and submits that code to one of two club APIs.
 * lanuch packs the club id, the new leader's user id and the SmsType into a bundle, and
 * parserParams reads them back. onSaveState and onRestoreState round-trip the same three keys. The
 * SmsType picks the title, the SMS type string, the API called and the success toast. After
 * success the fragment either returns to MainActivity or posts a ClubInfoUpdateEvent and finishes
 * one second later through myHandler, which onDestroy empties.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.view.style.FontStyleEditText;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.params.ClubInfoUpdateEvent;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.personal.SelfOrganizationsFragment;
import com.torvefen.xiaodaow.ui.fragment.register.AuthCodeBaseFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class ClubManageTransferCheckFragment extends AuthCodeBaseFragment {

    @InjectView(R.id.xi_club_manager_confirm_btn)
    TextView mConfirmBtn;
    @InjectView(R.id.xi_club_transfer_phone)
    TextView mLeaderPhonetxt;

    @InjectView(R.id.xi_club_get_verification)
    TextView mGetVerification;

    @InjectView(R.id.xi_club_verification_txt)
    FontStyleEditText mInputVerficaton;

    /**
     * 新队长
     */
    long mAdminUserId;
    long mClubId;
    /**
     * Chooses between dismissal and transfer. parserParams must set it before layoutInit, submit
     * or onSaveState read it.
     */
    SmsType mCurSmsType;

    /**
     * The SmsType goes in as its int value, 1 or 2, under the "id" key. For dismissal the admin id
     * is passed along but submit does not send it.
     */
    public static void lanuch(Context context, long club_id, long club_admin_id, SmsType smsType) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id", club_id);
        bundle.putLong("mid", club_admin_id);
        bundle.putInt("id", smsType.getValue());
        CommonUtils.jumpFragment(context, ClubManageTransferCheckFragment.class, bundle);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. It carries only the delayed
     * finish after success.
     */
    final Handler myHandler = new Handler();

    @Override
    public int getContentView() {
        return R.layout.club_manage_nextleader_check;
    }

    @Override
    public void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            mClubId = bundle.getLong("club.id");
            mAdminUserId = bundle.getLong("mid");
            // Any int other than 1 becomes TRANSFER_ORGANIZE, including the 0 that getInt returns
            // for a missing key.
            mCurSmsType = SmsType.valueOf(bundle.getInt("id"));
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id", mClubId);
        outState.putLong("mid", mAdminUserId);
        // Writes the same keys lanuch uses, so onRestoreState can hand this bundle straight to
        // parserParams.
        outState.putInt("id", mCurSmsType.getValue());
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        if (mCurSmsType.equals(SmsType.DISMISS_ORGANIZE)) {
            setTitle(R.string.xs_club_manager_diss_title);
        } else {
            setTitle(R.string.xs_club_manager_headtransition_step);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no user info or an empty mobile, the phone field keeps whatever text the layout
        // gave it.
        String mobile = AccountManager.getInstance().getUserInfo() == null ? "" : AccountManager.getInstance().getUserInfo().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            mLeaderPhonetxt.setText(mobile);
        }
    }

    @OnClick(R.id.xi_club_manager_confirm_btn)
    void submit() {
        // The phone is only checked for format. The request itself sends the club, the code and,
        // for a transfer, the new leader id.
        String phone = mLeaderPhonetxt.getText().toString();
        if (!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_club_create_error_phone).show();
            return;
        }
        String authCode = mInputVerficaton.getText().toString();
        // The code is checked with matcherNumber against length 6. Input that fails shows the code
        // error toast and sends no request.
        if (!RegexUtils.matcherNumber(authCode, 6)) {
            MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
        } else if (mCurSmsType == SmsType.DISMISS_ORGANIZE) {
            UserApiV1.dismissOrganize(mClubId, authCode, getTransitionClubSubscriber());
        } else {
            // Transfer also passes mAdminUserId as the new leader; the dismissal call above takes
            // no user id.
            ClubManagerApi.transitionClubTeamleader(mClubId, mAdminUserId, authCode, getTransitionClubSubscriber());
        }
    }

    /**
     * Gives AuthCodeBaseFragment the verification button it works with when requesting a code.
     */
    @Override
    public TextView getAuthCodeView() {
        return mGetVerification;
    }

    /**
     * Builds a new callback tied to this fragment on each call, and both API calls in submit use
     * it the same way. Loading is shown on start and hidden on success or failure.
     */
    private RetrofitStateCallback<ResultResponse> getTransitionClubSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(ClubManageTransferCheckFragment.this) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse verificationResponse) {
                hideLoading();
                // The toast text follows mCurSmsType: the dismissal message or the transfer
                // message.
                MaterialToast.makeText(getContext(), mCurSmsType == SmsType.DISMISS_ORGANIZE ? R.string.xs_club_dismiss_ok_tips : R.string.xs_club_transfer_ok_tips).show();
                InputMethodUtils.hideMethod(getContext(), getContainerView());
                // With SelfOrganizationsFragment.isPopAllClub set, it starts MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP. That flag closes any activities above an existing
                // MainActivity in the task.
                if (SelfOrganizationsFragment.isPopAllClub) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Otherwise subscribers such as ClubManagerFragment get a ClubInfoUpdateEvent
                    // for this club. This screen then finishes after 1000 ms, but only if it is
                    // still attached to an activity.
                    EventBus.getDefault().post(new ClubInfoUpdateEvent(mClubId, 3));
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                finish();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(ResultResponse error) {
                hideLoading();
                // Shows the error text carried in the failed response.
                MaterialToast.makeText(getContext(), error.error).show();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed finish, so it cannot run after the fragment is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    public enum SmsType {
        DISMISS_ORGANIZE(1),
        TRANSFER_ORGANIZE(2);

        private int value;

        SmsType(int type) {
            value = type;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup: only 1 maps to
         * DISMISS_ORGANIZE.
         */
        public static SmsType valueOf(int typeId) {
            if (1 == typeId) {
                return DISMISS_ORGANIZE;
            } else {
                return TRANSFER_ORGANIZE;
            }
        }

    }

    @OnClick(R.id.xi_club_get_verification)
    void getVerification() {
        String phone = mLeaderPhonetxt.getText().toString();
        if (!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_club_create_error_phone).show();
            return;
        }
        // Only TRANSFER_ORGANIZE sends "transfer_organize"; every other case sends
        // "dismiss_organize" to the base class's getSmsAuthCode.
        String smsType = mCurSmsType == SmsType.TRANSFER_ORGANIZE ? "transfer_organize" : "dismiss_organize";
        getSmsAuthCode(phone, smsType);
    }

}
