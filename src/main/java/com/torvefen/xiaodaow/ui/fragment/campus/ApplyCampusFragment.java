/*
 * Runs the campus-master application form. On prepare it fills the name, phone, QQ, enrollment
 * year and major from the cached account. The gender, year, club and reason rows open a dialog or
 * a child screen, and each child screen's result comes back through onActivityResult into the
 * form. Tapping the title-bar submit item calls submit, which runs checkAndParseData to validate
 * each field in order, copy it into submitData, and send the map with campusId through CampusApi.
 * The submit item's tag is shared state: submitCallback sets it to 0 when the request starts and
 * back to 1 when it ends, and submit refuses to resend while it is 0.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.fragment.personal.EntranceSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.Calendar;
import java.util.HashMap;

public class ApplyCampusFragment extends BaseFragment {
    public static final String ARGS_ID = "campus.id";

    /**
     * The submit item, created once in onCreateTitleBarMenu; submit and submitCallback both
     * dereference it, so it must exist before either runs.
     */
    private MenuItem mMenu;
    private long campusId;
    /**
     * One map instance is reused across attempts, and each validation pass overwrites its keys one
     * by one.
     */
    private HashMap<String, String> submitData = new HashMap<>();
    /**
     * The message from the last failed check, shown by submit as a toast.
     */
    private String submitError;

    public static void launch(Fragment context) {
        FragmentParameter parameter = new FragmentParameter(ApplyCampusFragment.class);
        parameter.setAnimationRes(FragmentParameter.mAnimationTopRes);
        CommonUtils.jumpCustomFragment(context, parameter);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true, R.string.xs_cancel, R.color.xc_green$FF31C37C);
        setTitle("申请园长");
        // Starts with the keyboard hidden and resizes the layout when the keyboard opens, so the
        // lower form rows stay reachable.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The id sent with the application comes from the cached school, not from the fragment
        // arguments.
        campusId = AppStatusManager.getInstance().getCacheSchool().getId();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_apply_campus_master;
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        UserInfoResponse userInfo = AccountManager.getInstance().getUserInfo();
        // Without cached user info the fields stay empty and the user has to fill them in by hand.
        if (userInfo != null) {
            mViewHolder.setText(R.id.xi_apply_master_form_name, userInfo.getName());
            mViewHolder.setText(R.id.xi_apply_master_form_phone, userInfo.getMobile());
            mViewHolder.setText(R.id.xi_apply_master_form_qq, userInfo.getQq());
            mViewHolder.setText(R.id.xi_apply_master_form_enrollment_year, userInfo.getEntrance_time());
            mViewHolder.setText(R.id.xi_apply_master_form_major, userInfo.getMajor());
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The guard stops repeated menu creation from adding a second submit item; tag 1 marks it
        // as idle.
        if (mMenu == null) {
            mMenu = new MenuItem(getContext());
            mMenu.setTag(1);
            mMenu.setText(getString(R.string.xs_submit), ResourceUtils.getColor(R.color.xc_green$FF31C37C));
            titleBar.add(mMenu);
        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Compares by identity, so only the item created above triggers a submit.
        if (menuItem == mMenu) {
            submit();
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, setting submitError and focusing
     * the field if it is a text input. Fields that passed are already in submitData by then.
     * Returns true only when every field is valid.
     */
    private boolean checkAndParseData() {
        // Unlike the other fields, the name is not trimmed, so leading or trailing spaces count
        // toward the 10-character limit.
        String name = mViewHolder.getText(R.id.xi_apply_master_form_name).toString();
        if (TextUtils.isEmpty(name)) {
            submitError = "姓名不能为空";
            mViewHolder.getView(R.id.xi_apply_master_form_name).requestFocus();
            return false;
        }
        if (name.length() > 10) {
            submitError = "姓名最多10个字";
            mViewHolder.getView(R.id.xi_apply_master_form_name).requestFocus();
            return false;
        }
        submitData.put("name", name);

        String gender = mViewHolder.getText(R.id.xi_apply_master_form_gender).toString().trim();
        if (TextUtils.isEmpty(gender)) {
            submitError = "请选择性别";
            return false;
        }
        // Only the two exact gender labels are accepted, so the text the gender dialog writes must
        // match one of them.
        if (!gender.equalsIgnoreCase("男") && !gender.equalsIgnoreCase("女")) {
            submitError = "性别只能是男或女";
            return false;
        }
        // The male label is sent as "1"; the other accepted label is sent as "2".
        submitData.put("sex", gender.equalsIgnoreCase("男") ? "1" : "2");
        String phone = mViewHolder.getText(R.id.xi_apply_master_form_phone).toString().trim();
        if (TextUtils.isEmpty(phone)) {
            submitError = "请填写手机号";
            mViewHolder.getView(R.id.xi_apply_master_form_phone).requestFocus();
            return false;
        }
        if (!RegexUtils.matcherPhone(phone)) {
            submitError = "手机号格式不正确";
            mViewHolder.getView(R.id.xi_apply_master_form_phone).requestFocus();
            return false;
        }
        submitData.put("phone", phone);
        String qq = mViewHolder.getText(R.id.xi_apply_master_form_qq).toString().trim();
        if (TextUtils.isEmpty(qq)) {
            submitError = "请填写QQ号";
            mViewHolder.getView(R.id.xi_apply_master_form_qq).requestFocus();
            return false;
        }
        if (!RegexUtils.matcherNumber(qq)) {
            submitError = "QQ号格式不正确";
            mViewHolder.getView(R.id.xi_apply_master_form_qq).requestFocus();
            return false;
        }
        submitData.put("qq", qq);
        String enrollment = mViewHolder.getText(R.id.xi_apply_master_form_enrollment_year).toString().trim();
        if (TextUtils.isEmpty(enrollment)) {
            submitError = "请选择入学年份";
            return false;
        }
        // With current year Y, the accepted years run from Y - 17 + 1 = Y - 16 through Y, which is
        // 17 values; Y + 1 or Y - 17 is rejected.
        int enrollmentI = Calendar.getInstance().get(Calendar.YEAR);
        // Because || short-circuits, Integer.valueOf runs only once matcherNumber has accepted the
        // text.
        if (!RegexUtils.matcherNumber(enrollment) || (Integer.valueOf(enrollment) < enrollmentI - 17 + 1) || Integer.valueOf(enrollment) > enrollmentI) {
            submitError = "请选择正确的入学年份";
            return false;
        }
        submitData.put("entrance_time", enrollment);
        String major = mViewHolder.getText(R.id.xi_apply_master_form_major).toString().trim();
        if (TextUtils.isEmpty(major)) {
            submitError = "请填写就读专业";
            mViewHolder.getView(R.id.xi_apply_master_form_major).requestFocus();
            return false;
        }
        if (major.length() > 10) {
            submitError = "就读专业最多10个字";
            mViewHolder.getView(R.id.xi_apply_master_form_major).requestFocus();
            return false;
        }
        submitData.put("major", major);
        String clubJob = mViewHolder.getText(R.id.xi_apply_master_form_club).toString().trim();
        if (TextUtils.isEmpty(clubJob)) {
            submitError = "请填写社团及职务";
            return false;
        }
        // The 400-character limits for club and reason apply after trimming.
        if (clubJob.length() > 400) {
            submitError = "社团及职务最多400个字";
            return false;
        }
        submitData.put("org_job", clubJob);
        String reason = mViewHolder.getText(R.id.xi_apply_master_form_reason).toString().trim();
        if (TextUtils.isEmpty(reason)) {
            submitError = "请填写申请理由";
            return false;
        }
        if (reason.length() > 400) {
            submitError = "申请理由最多400个字";
            return false;
        }
        submitData.put("apply_reason", reason);
        return true;
    }

    /**
     * Marks the item busy when the request starts. On success or failure it hides the loading view
     * and restores tag 1, so another submit is possible.
     */
    private RetrofitStateCallback<ResultResponse> submitCallback = new RetrofitStateCallback<ResultResponse>(this) {
        @Override
        public void onStart() {
            mMenu.setTag(0);
        }

        @Override
        public void onSuccess(ResultResponse loginResponse) {
            // On success the screen closes itself after the toast.
            MaterialToast.makeText(getContext(), "已提交申请").show();
            hideLoading();
            mMenu.setTag(1);
            onGoBack();
        }

        @Override
        protected void onFailure(ResultResponse errorResult) {
            // A null error result falls back to a generic failure message.
            MaterialToast.makeText(getContext(), errorResult != null ? errorResult.getError() : "提交失败!").show();
            hideLoading();
            mMenu.setTag(1);
        }
    };

    private void submit() {
        // a tag of 0 means a submission is still in progress
        Object tagObj = mMenu.getTag();
        // The tag is compared through its string form; a null tag or tag 1 lets the submission
        // proceed.
        if (tagObj != null && Integer.valueOf(String.valueOf(tagObj)) == 0) {
            MaterialToast.makeText(getContext(), "请勿重复提交").show();
            return;
        }
        // Loading is shown before validation. A validation failure hides it here, while a valid
        // form leaves it to submitCallback to hide.
        showLoading();
        if (checkAndParseData())
            CampusApi.applyCampusMaster(campusId, submitData, submitCallback);
        else {
            hideLoading();
            MaterialToast.makeText(getContext(), submitError).show();
        }
    }

    @OnClick(R.id.xi_apply_master_form_gender)
    void onGenderClick() {
        // The dialog is built on first use and reused afterwards, keeping its listener.
        if (mGenderDialog == null) {
            mGenderDialog = new ListItemDialog(getContext());
            mGenderDialog.addAction(new String[]{getString(R.string.xs_male), getString(R.string.xs_female)});
            mGenderDialog.setOnDialogItemClickListener(getGenderItemListener());
        }
        mGenderDialog.show();
    }

    private ListItemDialog mGenderDialog;

    @OnClick(R.id.xi_apply_master_form_enrollment_year)
    void onEnrollmentClick() {
        String enrollment = mViewHolder.getText(R.id.xi_apply_master_form_enrollment_year).toString();
        // An empty year is passed to the picker as 0.
        int enrollmentI = TextUtils.isEmpty(enrollment) ? 0 : Integer.valueOf(enrollment);
        Bundle args = new Bundle();
        args.putInt("entrance", enrollmentI);
        // The picked year returns through onActivityResult under
        // EntranceSchoolFragment.REQUEST_CODE.
        jumpFragment(EntranceSchoolFragment.REQUEST_CODE, EntranceSchoolFragment.class, args);
    }

    @OnClick(R.id.xi_apply_master_form_club)
    void onClubClick() {
        String clubJob = mViewHolder.getText(R.id.xi_apply_master_form_club).toString();
        // The current text is passed along so the child screen starts from what was already
        // entered.
        ApplyCampusFormClubFragment.launch(this, clubJob);
    }

    @OnClick(R.id.xi_apply_master_form_reason)
    void onReasonClick() {
        String reason = mViewHolder.getText(R.id.xi_apply_master_form_reason).toString();
        ApplyCampusFormReasonFragment.launch(this, reason);
    }

    /**
     * Dismisses the dialog and writes the chosen label into the gender field, where
     * checkAndParseData later reads and checks it.
     */
    private ListItemDialog.OnDialogItemClickListener getGenderItemListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog who, String value, int position) {
                who.dismiss();
                mViewHolder.setText(R.id.xi_apply_master_form_gender, value);
            }
        };
    }

    private ListItemDialog.OnDialogItemClickListener getEnrollmentItemListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog who, String value, int position) {
                who.dismiss();
                mViewHolder.setText(R.id.xi_apply_master_form_enrollment_year, value);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and unknown request codes leave the form unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case EntranceSchoolFragment.REQUEST_CODE:
                    // Each child screen returns its text under its own extra key: "entrance",
                    // "campus.club_job" or "campus.reason".
                    mViewHolder.setText(R.id.xi_apply_master_form_enrollment_year, data.getStringExtra("entrance"));
                    break;
                case ApplyCampusFormClubFragment.REQUEST_CODE:
                    mViewHolder.setText(R.id.xi_apply_master_form_club, data.getStringExtra("campus.club_job"));
                    break;
                case ApplyCampusFormReasonFragment.REQUEST_CODE:
                    mViewHolder.setText(R.id.xi_apply_master_form_reason, data.getStringExtra("campus.reason"));
                    break;
            }
        }
    }
}
