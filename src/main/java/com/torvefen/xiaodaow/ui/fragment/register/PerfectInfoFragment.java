/*
 * Collects a new user's profile during registration and then finishes the login. The user picks a
 * school (through SearchSchoolFragment and onActivityResult), an avatar (through the image
 * picker), a gender (through the radio group) and, depending on mIdentify, a specialty or a
 * company and job. submit validates these, uploads the avatar, and then sends perfectInfo with the
 * uploaded image reference. On success it reloads the account info, saves it, and opens
 * MainActivity. mSchool, mLogoPath and mGender are filled by callbacks before submit reads them.
 * mApproveEntry supplies the account mid for both network calls.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.MyRadioGroup;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.CloseActivityEvent;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NetLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.evtatec.widget.materialradio.widget.MaterialStateText;

public class PerfectInfoFragment extends IRegisterBaseFragment implements MyRadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.xi_perfect_info_school)
    TextView mSchoolText;
    @InjectView(R.id.xi_perfect_info_gender)
    MyRadioGroup mGenderGroup;
    @InjectView(R.id.xi_perfect_info_specialty)
    EditText mSpecialtyText;
    @InjectView(R.id.xi_perfect_info_company)
    EditText mCompanyText;
    @InjectView(R.id.xi_perfect_info_job)
    EditText mJobText;

    @InjectView(R.id.mci_compound_button_text)
    MaterialStateText mMaleText;
    @InjectView(R.id.mci_compound_button_text2)
    MaterialStateText mfemaleText;

    /**
     * This is the local file path of the chosen avatar, set only by the picker callback. It stays
     * null until the user picks an image, and submit refuses to continue while it is null.
     */
    private String mLogoPath;
    int mAccountType;
    int mIdentify;
    AccountTokenResponse mApproveEntry;

    /**
     * Starts as male to match setListener, which checks the male label before any user choice.
     */
    int mGender = AuthApi.GENDER_MALE;

    /**
     * Set only from a successful SearchSchoolFragment result in onActivityResult. submit stops
     * while it is null.
     */
    School mSchool;

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "PerfectInfoFragment:";

    @Override
    public int getContentView() {
        return R.layout.register_perfect_info;
    }

    @Override
    protected void parserParams(Bundle arg) {
        mAccountType = arg.getInt("type");
        mIdentify = arg.getInt("input_type");
        mApproveEntry = arg.getParcelable("cache_approve_response");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putInt("type", mAccountType);
        outState.putInt("input_type", mIdentify);
        outState.putParcelable("cache_approve_response", mApproveEntry);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // With ADJUST_RESIZE the layout shrinks when the keyboard opens, so the text fields and
        // the submit button stay reachable. STATE_HIDDEN keeps the keyboard closed on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_reg_perfect_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 工作
        if (mIdentify == AuthApi.IDENTIFY_JOB) {
            mViewHolder.setVisibility(R.id.xi_perfect_info_job_layout, View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_perfect_info_company_layout, View.VISIBLE);
            mViewHolder.setText(R.id.xi_pefect_school_name, R.string.xs_graduation_school);
            mViewHolder.setVisibility(R.id.xi_perfect_info_specialty_layout, View.GONE);
        }
        // 学生
        else {
            mViewHolder.setVisibility(R.id.xi_perfect_info_specialty_layout, View.VISIBLE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void setListener() {
        // Checking the male label here keeps the display consistent with the default mGender. The
        // listener is attached afterwards, so later changes are handled by onCheckedChanged.
        mMaleText.setChecked(true);
        mGenderGroup.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.xi_perfect_info_school_layout)
    void selectSchool() {
        Bundle data = new Bundle();
        // The request code is what lets onActivityResult tell the school result apart from image
        // picker results.
        data.putBoolean("isRegister", true);
        FragmentParameter parameter = new FragmentParameter(SearchSchoolFragment.class, data);
        parameter.setRequestCode(SearchSchoolFragment.REQUEST_CODE);
        CommonUtils.jumpFragment(getFragment(), parameter);
    }

    @OnClick(R.id.xi_perfect_info_header)
    void headerImage() {
        // Asks for a single image. The picker result arrives through onActivityResult, which
        // forwards it to ImagePickerHelper, and then this callback runs.
        ImagePickerHelper.getInstance().execute(getActivity(), 1, new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                // Only the first item is read; with a limit of 1 there is no other.
                mLogoPath = filePath.get(0).path;
                ImageLoaderHelper.displayLogoLocation(getContext(), mLogoPath, (ImageView) findViewById(R.id.xi_perfect_info_header));
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_head_portrait_change).show();
            }
        });
    }

    @OnClick(R.id.xi_perfect_info_ok)
    void submit() {
        // The checks run in order: school, then avatar, then, for campus users only, a specialty
        // that is non-empty and at most 10 characters. For example, an 11-character specialty is
        // rejected and focus moves back to that field. Job users get no check on company or job.
        if (mSchool == null) {
            MaterialToast.makeText(getContext(), R.string.xs_please_select_school).show();
            return;
        }

        if (mLogoPath == null) {
            MaterialToast.makeText(getContext(), R.string.xs_please_select_logo).show();
            return;
        }
        /** 当用户选择学生 */
        if (mIdentify == AuthApi.IDENTIFY_CAMPUS) {
            if (TextUtils.isEmpty(mSpecialtyText.getText())) {
                MaterialToast.makeText(getContext(), "请填写专业").show();
                mSpecialtyText.requestFocus();
                return;
            }
            if (mSpecialtyText.getText().length() > 10) {
                MaterialToast.makeText(getContext(), "专业字数不能超过10个字").show();
                mSpecialtyText.requestFocus();
                return;
            }
        }

        // The lock loading indicator is shown when the upload starts and hidden on both failure
        // and success. If the upload returns an empty list, no profile request is sent after the
        // indicator is hidden.
        ImageUploadFactory.getInstance().startPostImage(mLogoPath, new PostImageTask() {
            @Override
            protected void onStart() {
                showLockLoading();
            }

            @Override
            protected void onFailure(TaskException exception) {
                hideLockLoading();
                MaterialToast.makeText(getContext(), exception.getMessage()).show();
            }

            @Override
            protected void onSuccess(List<String> result) throws Exception {
                hideLockLoading();
                if (!ArrayUtils.isEmpty(result)) {
                    // 提交完善资料
                    UserApiV1.perfectInfo(mApproveEntry.getMid(), mCompanyText.getText()
                                    .toString(), mIdentify, mJobText.getText().toString(), result.get(0),
                            mSchool.getId(), mGender, mSpecialtyText.getText().toString(),
                            getPerfectInfoSubscriber());
                }
            }
        });
    }

    /**
     * On success this chains into getLoginAccountInfo with the same mid. On failure it shows the
     * server's error text, or a generic message when the response is null.
     */
    private RetrofitStateCallback<ResultResponse> getPerfectInfoSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onSuccess(ResultResponse resultResponse) {
                UserApiV1.getLoginAccountInfo(mApproveEntry.getMid(), getAccountInfoSubscriber());
            }

            @Override
            public void onFailure(ResultResponse resultResponse) {
                MaterialToast.makeText(getContext(), resultResponse != null ? resultResponse.error :
                        getString(R.string.xs_perfect_info_failed)).show();
                hideLoading();
            }
        };
    }

    public RetrofitStateCallback<UserInfoResponse> getAccountInfoSubscriber() {
        return new RetrofitStateCallback<UserInfoResponse>(this) {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                // Three rejections are checked in order: a null response, a status of 0, and a
                // school id of 0 or less. Each one shows a toast, hides loading and stops before
                // anything is saved.
                if (userInfoResponse == null) {
                    NetLog.error(LoginFragment.class, "getLoginAccountInfo:onSuccess", "userInfoResponse is null");
                    MaterialToast.makeText(getContext(), R.string.xs_perfect_info_failed).show();
                    hideLoading();
                    return;
                }
                if (userInfoResponse.status == 0) {
                    NetLog.error(LoginFragment.class, "getLoginAccountInfo:onSuccess", "userInfoResponse.status ==0");
                    MaterialToast.makeText(getContext(), R.string.xs_perfect_info_failed).show();
                    hideLoading();
                    return;
                }
                if (userInfoResponse.school <= 0) {
                    NetLog.error(LoginFragment.class, "getLoginAccountInfo:onSuccess", "userInfoResponse.school <=0");
                    MaterialToast.makeText(getContext(), R.string.xs_perfect_school_info_failed).show();
                    hideLoading();
                    return;
                }

                // 用户登录
                try {
                    AccountManager.getInstance().saveUserInfo(userInfoResponse);
                } catch (CacheException e) {
                    NetLog.error(PerfectInfoFragment.class, "getLoginAccountInfo:onSuccess", e.getMessage());
                }

                // The account type from the fragment arguments is recorded as the login type for
                // later app starts.
                AppStatusManager.getInstance().cacheLoginType(mAccountType);

                Intent intent = new Intent(getContext(), MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task. The
                // posted CloseActivityEvent lets the other registration screens close themselves
                // as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                hideLoading();
                startActivity(intent);
                EventBus.getDefault().post(new CloseActivityEvent("PerfectInfoFragment send finish"));
                finish();
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                // Logs the server error, or null when there is no response, before showing the
                // same message fallback as the profile request.
                NetLog.error(LoginFragment.class, "getLoginAccountInfo:onSuccess",
                        resultResponse != null ? resultResponse.error : null);
                MaterialToast.makeText(getContext(), resultResponse != null ? resultResponse.error :
                        getString(R.string.xs_perfect_info_failed)).show();
                hideLoading();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the image picker first, because the avatar flow depends on
        // it. The school is read only for its own request code with RESULT_OK and non-null data. A
        // null school leaves the current text unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (SearchSchoolFragment.REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK && null != data) {
            mSchool = data.getParcelableExtra("school");
            if (mSchool != null) {
                mSchoolText.setText(mSchool.getName());
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCheckedChanged(MyRadioGroup materialRadioGroup, int checkedId) {
        // button1 maps to male and button2 to female. Both labels are set explicitly so only one
        // appears checked. Any other id leaves mGender unchanged.
        if (checkedId == android.R.id.button1) {
            mMaleText.setChecked(true);
            mfemaleText.setChecked(false);
            mGender = AuthApi.GENDER_MALE;
        } else if (checkedId == android.R.id.button2) {
            mMaleText.setChecked(false);
            mfemaleText.setChecked(true);
            mGender = AuthApi.GENDER_FEMALE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
