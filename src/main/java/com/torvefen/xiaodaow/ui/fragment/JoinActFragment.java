/*
 * Drives a sign-up form for an activity whose rows the server configures. onActivityReady, which
 * also runs on pull-to-refresh, sends the member id and activity id to get_apply, and onResponse
 * hands the reply to fillForm, which shows or hides each row, prefills it and rebuilds the custom
 * field rows. Gender and birthday are picked in bottom dialogs built once in initDialogs, while
 * school, grade, part-time and project entries come from child fragments whose results reach
 * onActivityResult by request code. The title bar's right action runs submitApply, which checks
 * the visible rows in a fixed order, stops at the first gap with a toast, and only then posts
 * everything to apply_do. The chosen school, grade, birthday and gender sit in fields shared by
 * these paths, and a refresh keeps a school or grade the user has already chosen.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrFragment;
import com.torvefen.xiaodaow.dao.bean.Grade;
import com.torvefen.xiaodaow.dao.bean.School;
import com.torvefen.xiaodaow.dao.domain.JoinActData;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TimeUtil;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.ui.widget.DatePicker;
import com.torvefen.xiaodaow.view.DownMenuDialog;
import com.torvefen.xiaodaow.view.PtrScrollView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Typed to JoinActData so that getResponseClass can name it; loadPage, ptrLayout, queue and the
 * parameter field used below are not declared here and are inherited.
 */
public class JoinActFragment extends BasePtrFragment<JoinActData> {

    /**
     * Each form row is a LinearLayout, whose visibility fillForm sets and submitApply reads to
     * decide whether the row is required, paired with a content view that holds the value; the
     * generated injector assigns all of these fields.
     */
    @InjectView(R.id.xi_join_act_name_layout)
    LinearLayout mLayoutName;
    @InjectView(R.id.xi_join_act_name_layout_content)
    EditText mInputName;
    @InjectView(R.id.xi_join_act_gender_layout)
    LinearLayout mGenderLayout;
    @InjectView(R.id.xi_join_act_gender_layout_content)
    TextView mTextGender;
    @InjectView(R.id.xi_join_act_school_layout)
    LinearLayout mLayoutSchool;
    @InjectView(R.id.xi_join_act_school_layout_content)
    TextView mTextSchool;
    @InjectView(R.id.xi_join_act_grade_layout)
    LinearLayout mLayoutGrade;
    @InjectView(R.id.xi_join_act_grade_layout_content)
    TextView mTextGrade;
    @InjectView(R.id.xi_join_act_birthday_layout)
    LinearLayout mLayoutBirthday;
    @InjectView(R.id.xi_join_act_birthday_layout_content)
    TextView mTextBirthday;
    @InjectView(R.id.xi_join_act_part_time_layout)
    LinearLayout mLayoutPartTime;
    @InjectView(R.id.xi_join_act_part_time_layout_content)
    TextView mTextPartTime;
    @InjectView(R.id.xi_join_act_project_layout)
    LinearLayout mLayoutProject;
    @InjectView(R.id.xi_join_act_project_layout_content)
    TextView mTextProject;
    @InjectView(R.id.xi_join_act_major_layout)
    LinearLayout mLayoutMajor;
    @InjectView(R.id.xi_join_act_major_layout_content)
    EditText mInputMajor;
    @InjectView(R.id.xi_join_act_evaluation_layout)
    LinearLayout mLayoutEvaluation;
    @InjectView(R.id.xi_join_act_evaluation_content)
    EditText mInputEvaluation;
    @InjectView(R.id.xi_join_act_qq_layout)
    LinearLayout mLayoutQq;
    @InjectView(R.id.xi_join_act_qq_layout_content)
    EditText mInputQq;
    @InjectView(R.id.xi_join_act_phone_layout)
    LinearLayout mLayoutPhone;
    @InjectView(R.id.xi_join_act_phone_layout_content)
    EditText mInputPhone;
    @InjectView(R.id.xi_join_act_email_layout)
    LinearLayout mLayoutEmail;
    @InjectView(R.id.xi_join_act_email_layout_content)
    EditText mInputEmail;
    @InjectView(R.id.xi_join_act_weixin_layout)
    LinearLayout mLayoutWX;
    @InjectView(R.id.xi_join_act_weixin_layout_content)
    EditText mInputWX;
    @InjectView(R.id.xi_xi_join_act_custom_field_group)
    LinearLayout mFieldGroup;
    @InjectView(R.id.xi_join_act_sysnc_personal_info_cb)
    CheckBox mSynchronizedInfo;
    @InjectView(R.id.xi_join_act_scroll_view)
    PtrScrollView mPtrScroll;

    /**
     * Set in onCreate. initDialogs and fillForm both inflate through it, so neither of them can
     * run before onCreate.
     */
    private LayoutInflater inflater;
    /**
     * One entry per custom row currently in mFieldGroup; fillForm clears and refills it, and
     * submitApply both checks it and serialises it.
     */
    private List<FieldItem> fieldItems = new ArrayList<>();
    private String actId;
    /**
     * Read from the arguments. When it is 1, a successful submit shows the "正在审核" toast instead of
     * "报名成功".
     */
    int isExamine;
    /**
     * school and grade come either from the selection fragments or, while still null, from the
     * server's prefill; fillForm leaves a non-null value untouched, so the user's pick survives a
     * refresh.
     */
    private School school;
    private Grade grade;
    /**
     * Set by the birthday dialog's OK button or from a nonzero server value; it must be non-null
     * and nonzero when the birthday row is visible.
     */
    Date birthday;
    /**
     * Starts at 1, and the dialog listener and fillForm only ever assign 1 or 2; submitApply sends
     * it as "sex" when the gender row is visible.
     */
    int gender = 1;
    private JoinActData joinData;
    private GradeFragment gradeFragment;
    private Handler handler = new Handler();
    DownMenuDialog genderDialog;
    DownMenuDialog birthdayDialog;
    /**
     * Shared by the three buttons of the gender dialog and told apart by view id. Boy and girl
     * update the label and gender, and all three buttons close the dialog.
     */
    private View.OnClickListener genderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xi_dialog_gender_select_boy:
                    mTextGender.setText(getString(R.string.join_act_boy_text));
                    gender = 1;
                    if (genderDialog.isShowing()) {
                        genderDialog.dismiss();
                    }
                    break;
                case R.id.xi_dialog_gender_select_girl:
                    mTextGender.setText(getString(R.string.join_act_girl_text));
                    gender = 2;
                    if (genderDialog.isShowing()) {
                        genderDialog.dismiss();
                    }
                    break;
                case R.id.xi_dialog_gender_select_cancel:
                    if (genderDialog.isShowing()) {
                        genderDialog.dismiss();
                    }
                    break;
            }
        }
    };
    private ImageButton birthdayCancelButton;
    private ImageButton birthdayOkButton;
    DatePicker datePicker;
    /**
     * Cancel closes the dialog and keeps the earlier birthday; OK copies the picker's Date into
     * birthday and its formatted text into the row label, then closes the dialog.
     */
    private View.OnClickListener birthdayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xi_dialog_birthday_cancel_action:
                    if (birthdayDialog.isShowing()) {
                        birthdayDialog.dismiss();
                    }
                    break;
                case R.id.xi_dialog_birthday_ok_action:
                    birthday = datePicker.getDate();
                    mTextBirthday.setText(datePicker.getDateForString());
                    birthdayDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking comes in pairs, start here and end in onPause under the same name, so the
        // two names have to change together.
        MobclickAgent.onPageStart("JoinActFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JoinActFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_join_act;
    }

    @Override
    protected void initViews() {
        getTitleBar().setTitle("报名设置");
        getTitleBar().getActionLeft().setOptions(8);
        getTitleBar().setLeftText("返回");
        // The left action only leaves the page; nothing typed into the form is saved.
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }

        });

        getTitleBar().getActionRight().setOptions(8);
        getTitleBar().setRightText("完成");
        // The right action is the only caller of submitApply.
        getTitleBar().setActionRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });
    }

    @Override
    protected void initData() {
        // The arguments are optional. Without them actId stays null and isExamine stays 0, so a
        // success shows the plain toast.
        Bundle args = getArguments();
        if (args != null) {
            actId = args.getString("act_id");
            isExamine = args.getInt("is_examine");
        }

        // An empty placeholder with an empty field list, so the form state is non-null before the
        // server answer replaces it in onResponse.
        joinData = new JoinActData();
        joinData.field = new ArrayList<>();
        // Both dialogs are built once per fragment instance and reused; the row and button
        // listeners assume they already exist when a row is tapped.
        initDialogs();
    }

    private void initDialogs() {
        genderDialog = new DownMenuDialog(getActivity());
        View view = inflater.inflate(R.layout.dialog_gender_select_layout, null);
        view.findViewById(R.id.xi_dialog_gender_select_boy).setOnClickListener(genderClickListener);
        view.findViewById(R.id.xi_dialog_gender_select_girl).setOnClickListener(genderClickListener);
        view.findViewById(R.id.xi_dialog_gender_select_cancel).setOnClickListener(genderClickListener);
        // The sheet height is a share of the screen height: with a screenHeight of 1920 the gender
        // sheet gets (int)(1920 × 0.3) = 576 pixels and the birthday sheet gets (int)(1920 × 0.35)
        // = 672.
        genderDialog.fillContent(view, (int) (FakerGlobal.screenHeight * 0.3f));

        view = inflater.inflate(R.layout.dialog_birthday_select_layout, null);
        birthdayCancelButton = (ImageButton) view.findViewById(R.id.xi_dialog_birthday_cancel_action);
        birthdayCancelButton.setOnClickListener(birthdayClickListener);
        birthdayOkButton = (ImageButton) view.findViewById(R.id.xi_dialog_birthday_ok_action);
        birthdayOkButton.setOnClickListener(birthdayClickListener);
        datePicker = (DatePicker) view.findViewById(R.id.xi_dialog_birthday_date_picker);
        Calendar beginCalendar = Calendar.getInstance();
        // The picker's starting date is today's Date with month, year and day of month
        // overwritten; Date months count from 0, so 5 is the sixth month.
        Date beginDate = new Date();
        beginDate.setMonth(5);
        // Date.setYear takes the year minus 1900
        beginDate.setYear(88);
        beginDate.setDate(15);
        beginCalendar.setTime(beginDate);
        datePicker.setCalendar(beginCalendar);
        birthdayDialog = new DownMenuDialog(getActivity());
        birthdayDialog.fillContent(view, (int) (FakerGlobal.screenHeight * 0.35f));
    }

    @Override
    protected void initListeners() {
        // The name, major, evaluation, QQ, phone, email and WeChat rows get no listener here,
        // because their EditTexts take input directly.
        mLayoutSchool.setOnClickListener(this);
        mLayoutGrade.setOnClickListener(this);
        mLayoutBirthday.setOnClickListener(this);
        mLayoutPartTime.setOnClickListener(this);
        mLayoutProject.setOnClickListener(this);
        mGenderLayout.setOnClickListener(this);
    }


    /**
     * Routes row taps. Gender only opens its dialog, birthday toggles its dialog, and the other
     * four rows open a child fragment whose request code must match a branch in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xi_join_act_gender_layout:
                if (!genderDialog.isShowing()) {
                    genderDialog.show();
                }
                break;
            case R.id.xi_join_act_school_layout:
                openSchoolSelect();
                break;
            case R.id.xi_join_act_grade_layout:
                openGradeSelect();
                break;
            case R.id.xi_join_act_birthday_layout:
                if (birthdayDialog.isShowing()) {
                    birthdayDialog.dismiss();

                } else {
                    birthdayDialog.show();

                }
                break;
            case R.id.xi_join_act_part_time_layout:
                FragmentParameter parameter = new FragmentParameter(PartTimeFragment.class);
                // Request code 48 is matched in onActivityResult together with result code 64; any
                // other result from this child triggers no refresh.
                parameter.setRequestCode(48);
                openFragment(parameter);
                break;
            case R.id.xi_join_act_project_layout:
                parameter = new FragmentParameter(ProjectExperienceFragment.class);
                parameter.setRequestCode(ProjectExperienceFragment.REQUEST_CODE_EXPERIENCE);
                openFragment(parameter);
                break;
        }
    }

    @Override
    protected Class<JoinActData> getResponseClass() {
        return JoinActData.class;
    }

    /**
     * Visible rows are checked in a fixed order, and the method returns at the first one that
     * fails, with a toast naming what is missing, so nothing is sent. Hidden rows are skipped
     * entirely, which means the server's status flags decide what is required.
     */
    final void submitApply() {
        // When checkLogin returns false, this method sends nothing.
        if (!XDApplication.getInstance().checkLogin(getActivity())) {
            return;
        }
        RequestParameter parameter = new RequestParameter();
        parameter.put("mid", XDApplication.getInstance().account.mid);
        if (mLayoutName.getVisibility() == View.VISIBLE) {
            String name = mInputName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                DanielToast.makeText(getActivity(), "请输入您的姓名").show();
                return;
            }
            parameter.put("name", name);
        }
        if (mLayoutSchool.getVisibility() == View.VISIBLE) {
            if (school == null || school._id == 0) {
                DanielToast.makeText(getActivity(), "请选择学校").show();
                return;
            }
            // Ids travel as text through CommonUtils.numberToString, and an id of 0 counts as no
            // choice made.
            parameter.put("schools", CommonUtils.numberToString(school._id));
        }
        if (mLayoutGrade.getVisibility() == View.VISIBLE) {
            if (grade == null || grade._id == 0) {
                DanielToast.makeText(getActivity(), "请选择年级").show();
                return;
            }
            parameter.put("grade", CommonUtils.numberToString(grade._id));
        }
        if (mLayoutBirthday.getVisibility() == View.VISIBLE) {
            // A Date at 0 milliseconds is treated the same as no birthday.
            if (birthday == null || birthday.getTime() == 0L) {
                DanielToast.makeText(getActivity(), "请填写生日").show();
                return;
            }
            // Sent as the raw millisecond value from getTime.
            parameter.put("birthday", CommonUtils.numberToString(birthday.getTime()));
        }
        if (mLayoutMajor.getVisibility() == View.VISIBLE) {
            String major = mInputMajor.getText().toString().trim();
            if (TextUtils.isEmpty(major)) {
                DanielToast.makeText(getActivity(), "请输入专业").show();
                return;
            }
            parameter.put("major", major);
        }
        if (mLayoutQq.getVisibility() == View.VISIBLE) {
            String qq = mInputQq.getText().toString().trim();
            // matches tests the whole string, so the QQ number must be 5 to 12 digits and nothing
            // else: "12345" passes, while "1234" and "12345a" fail.
            if (TextUtils.isEmpty(qq) || !qq.matches("\\d{5,12}")) {
                DanielToast.makeText(getActivity(), "请输入QQ").show();
                return;
            }
            parameter.put("qq", qq);
        }
        if (mLayoutWX.getVisibility() == View.VISIBLE) {
            String wx = mInputWX.getText().toString().trim();
            if (TextUtils.isEmpty(wx)) {
                DanielToast.makeText(getActivity(), "请输入微信").show();
                return;
            }
            parameter.put("weixin", wx);
        }
        if (mLayoutEvaluation.getVisibility() == View.VISIBLE) {
            String evaluation = mInputEvaluation.getText().toString().trim();
            if (TextUtils.isEmpty(evaluation)) {
                DanielToast.makeText(getActivity(), "请输入自我评价").show();
                return;
            }
            parameter.put("evaluation", evaluation);
        }
        // The part-time and project rows only need non-empty label text here; nothing from them is
        // put into the request.
        if (mLayoutPartTime.getVisibility() == View.VISIBLE) {
            String practice = mTextPartTime.getText().toString().trim();
            if (TextUtils.isEmpty(practice)) {
                DanielToast.makeText(getActivity(), "请填写实习经历").show();
                return;
            }
        }
        if (mLayoutProject.getVisibility() == View.VISIBLE) {
            String experienceContent = mTextProject.getText().toString().trim();
            if (TextUtils.isEmpty(experienceContent)) {
                DanielToast.makeText(getActivity(), "请填写项目经验").show();
                return;
            }
        }
        if (mLayoutPhone.getVisibility() == View.VISIBLE) {
            String phone = mInputPhone.getText().toString().trim();
            // The number must be a 1 followed by exactly ten more digits. Ten digits in total, or
            // a first digit other than 1, fails.
            if (TextUtils.isEmpty(phone) || !phone.matches("1\\d{10}")) {
                DanielToast.makeText(getActivity(), "请输入手机号码").show();
                return;
            }
            parameter.put("phone", phone);
        }
        if (mLayoutEmail.getVisibility() == View.VISIBLE) {
            String email = mInputEmail.getText().toString().trim();
            // The pattern needs a local part of letters, digits, underscores, hyphens or dots,
            // then @, then either dotted name labels or a bracket followed by three dotted
            // numbers, then a final part of 2 to 4 letters or 1 to 3 digits, optionally closed by
            // ].
            if (TextUtils.isEmpty(email) || !email.matches("([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)")) {
                DanielToast.makeText(getActivity(), "邮箱格式不正确").show();
                return;
            }
            parameter.put("email", email);
        }
        // Every custom field is required. The toast reuses the row's title, so an empty field
        // titled "Age" gives "请输入Age".
        for (FieldItem item : fieldItems) {
            String value = item.inputView.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                DanielToast.makeText(getActivity(), "请输入" + item.titleView.getText().toString()).show();
                return;
            }
        }
        if (mGenderLayout.getVisibility() == View.VISIBLE) {
            // The int is passed to put as it is, while the ids above go through numberToString.
            parameter.put("sex", gender);
        }
        if (fieldItems.size() > 0) {
            // List.toString joins the items with ", " inside brackets, and each FieldItem prints
            // as a JSON object, so the result is a JSON array such as
            // [{"status":"1","title":"Age","value":"20"}].
            parameter.put("field", fieldItems.toString());
        }

        parameter.put("id", actId);
        // is_cover is 1 when the sync check box is ticked and 2 when it is not.
        parameter.put("is_cover", CommonUtils.numberToString(mSynchronizedInfo.isChecked() ? 1 : 2));
        showLoading();
        // super.getUrl() gives the base address; this class's own getUrl would append the
        // get_apply path instead of apply_do.
        JsonDataRequest request = new JsonDataRequest<>(ResultData.class, 0, super.getUrl() + "dao.php/App/Activity/apply_do", parameter, new ListenerWrapper() {
            @Override
            public void onResult(Object json) {
                handleResult((ResultData) json);
            }

            // A null result counts as failure. Status 1 means success: it sets result code 200 for
            // the opener when a FragmentParameter exists and then leaves the page. Any other
            // status shows the server's msg. Every path hides the loading indicator.
            private void handleResult(ResultData result) {
                if (result == null) {
                    DanielToast.makeText(getActivity(), "报名失败").show();
                } else if (result.status == 1) {
                    if (isExamine == 1) {
                        DanielToast.makeText(getActivity(), "正在审核").show();
                    } else {
                        DanielToast.makeText(getActivity(), "报名成功").show();
                    }
                    if (getFragmentParameter() != null) {
                        getFragmentParameter().setResultCode(200);
                    }
                    hideLoading();
                    goBack();
                    return;
                } else {
                    DanielToast.makeText(getActivity(), result.msg).show();
                }
                hideLoading();
            }

            @Override
            public void onFailed(VolleyErrorWrapper error) {
                DanielToast.makeText(getActivity(), error.message).show();
                hideLoading();
            }
        });
        // setShowDialog(false) leaves the progress display to the showLoading and hideLoading
        // calls around this request.
        request.setShowDialog(false);
        queue.add(request);
    }

    private void openGradeSelect() {
        FragmentParameter parameter = new FragmentParameter(GradeFragment.class);
        // Request code 1003 pairs with the grade branch of onActivityResult.
        parameter.setRequestCode(1003);
        openFragment(parameter);
    }

    private void openSchoolSelect() {
        FragmentParameter parameter = new FragmentParameter(SchoolSelectFragment.class);
        parameter.setRequestCode(SchoolSelectFragment.REQUEST_SCHOOL_SELECT);
        openFragment(parameter);
    }

    /**
     * Results are told apart by request code. School and grade come back as a Parcelable in the
     * Intent under "school" or "grade". The part-time and project children send back only a result
     * code, and a match starts an automatic refresh that reloads the rows from get_apply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SchoolSelectFragment.REQUEST_SCHOOL_SELECT && data != null) {
            School ss = data.getParcelableExtra("school");
            // A result without a "school" extra leaves the earlier choice in place.
            if (ss != null) {
                this.school = ss;
                mTextSchool.setText(this.school.name);
            }
        } else if (requestCode == 1003 && data != null) {
            grade = data.getParcelableExtra("grade");
            mTextGrade.setText(grade.name);
        } else if (requestCode == 48 && resultCode == 64) {
            if (ptrLayout != null) {
                ptrLayout.autoRefresh();
            }
        } else if (requestCode == ProjectExperienceFragment.REQUEST_CODE_EXPERIENCE && resultCode == ProjectExperienceFragment.RESULT_CODE_EXPERIENCE) {
            if (ptrLayout != null) {
                ptrLayout.autoRefresh();
            }

        }
    }

    /**
     * Appends the get_apply path to the base address; submitApply calls super.getUrl() so that its
     * own path replaces this one.
     */
    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Activity/get_apply";
    }

    /**
     * A null reply also sets joinData to null and leaves the form as it is, but the refresh still
     * ends and both loading indicators are hidden.
     */
    @Override
    public void onResponse(JoinActData data) {
        joinData = data;
        if (joinData != null) {
            fillForm();
        }
        ptrLayout.refreshComplete();
        setLoadingVisible(false);
        hideLoading();
    }

    /**
     * An error ends the refresh and hides the loading indicator, and leaves the current form and
     * joinData unchanged.
     */
    @Override
    protected void onRequestError(VolleyErrorWrapper error) {
        super.onRequestError(error);
        DanielToast.makeText(getActivity(), error.message).show();
        ptrLayout.refreshComplete();
        hideLoading();
    }

    /**
     * Also runs on pull-to-refresh. It needs a logged-in member for "mid" and sends the activity
     * id from the arguments. Without a login it only ends the pull-to-refresh.
     */
    @Override
    protected void onActivityReady() {
        if (!XDApplication.getInstance().checkLogin(getActivity())) {
            ptrLayout.refreshComplete();
            return;
        }
        parameter = new RequestParameter();
        parameter.put("mid", XDApplication.getInstance().account.mid);
        parameter.put("id", actId);
        loadPage(0, parameter);
    }

    // A form item with status 1 is shown, any other status hides it
    private void fillForm() {
        if (joinData != null) {
            // A row whose entry is null in the reply keeps its current visibility, which on the
            // first load is whatever the layout sets.
            if (joinData.name != null) {
                if (joinData.name.status != 1) {
                    mLayoutName.setVisibility(View.GONE);
                } else {
                    mLayoutName.setVisibility(View.VISIBLE);
                    mInputName.setText(joinData.name.value);
                }
            }
            if (joinData.sex != null) {
                if (joinData.sex.status != 1) {
                    mGenderLayout.setVisibility(View.GONE);
                } else {
                    mGenderLayout.setVisibility(View.VISIBLE);
                    // Only a value that converts to 1 selects boy; every other value selects girl
                    // and gender 2.
                    gender = CommonUtils.toInt(joinData.sex.value) == 1 ? 1 : 2;
                    mTextGender.setText(CommonUtils.toInt(joinData.sex.value) == 1 ? R.string.join_act_boy_text : R.string.join_act_girl_text);
                }
            }
            if (joinData.school != null) {
                if (joinData.school.status != 1) {
                    mLayoutSchool.setVisibility(View.GONE);
                } else {
                    mLayoutSchool.setVisibility(View.VISIBLE);
                    // A School is built only when none is chosen, from the server's id in value
                    // and its display name in content; the three zeros fill the constructor's
                    // remaining arguments.
                    if (school == null) {
                        mTextSchool.setText(joinData.school.content);
                        school = new School(CommonUtils.toInt(joinData.school.value), joinData.school.content, 0, 0, 0);
                    } else {
                        mTextSchool.setText(school.name);
                    }
                }
            }
            if (joinData.weixin != null) {
                if (joinData.weixin.status != 1) {
                    mLayoutWX.setVisibility(View.GONE);
                } else {
                    mLayoutWX.setVisibility(View.VISIBLE);
                    mInputWX.setText(joinData.weixin.value);
                    // Of the fixed rows, only WeChat also takes its hint from describe.
                    mInputWX.setHint(joinData.weixin.describe);

                }
            }
            if (joinData.evaluation != null) {
                if (joinData.evaluation.status != 1) {
                    mLayoutEvaluation.setVisibility(View.GONE);
                } else {
                    mLayoutEvaluation.setVisibility(View.VISIBLE);
                    mInputEvaluation.setText(joinData.evaluation.value);
                }
            }
            if (joinData.practice != null) {
                if (joinData.practice.status != 1) {
                    mLayoutPartTime.setVisibility(View.GONE);
                } else {
                    mLayoutPartTime.setVisibility(View.VISIBLE);
                    mTextPartTime.setText((joinData.practice.value));

                }
            }
            if (joinData.experience != null) {
                if (joinData.experience.status != 1) {
                    mLayoutProject.setVisibility(View.GONE);
                } else {
                    mLayoutProject.setVisibility(View.VISIBLE);
                    mTextProject.setText(joinData.experience.value);
                }
            }
            if (joinData.grade != null) {
                if (joinData.grade.status != 1) {
                    mLayoutGrade.setVisibility(View.GONE);
                } else {
                    mLayoutGrade.setVisibility(View.VISIBLE);
                    if (grade == null) {
                        mTextGrade.setText(joinData.grade.content);
                        grade = new Grade(CommonUtils.toInt(joinData.grade.value), joinData.grade.content);
                    } else {
                        mTextGrade.setText(grade.name);
                    }
                }
            }
            if (joinData.birthday != null) {
                if (joinData.birthday.status != 1) {
                    mLayoutBirthday.setVisibility(View.GONE);
                } else {
                    mLayoutBirthday.setVisibility(View.VISIBLE);
                    // A value of 0 leaves the label and birthday as they were. The value is
                    // multiplied by 1000 to give the milliseconds that Date expects, so 1000
                    // becomes 1,000,000 ms.
                    if (CommonUtils.toLong(joinData.birthday.value) != 0) {
                        mTextBirthday.setText(TimeUtil.longToString(CommonUtils.toLong(joinData.birthday.value) * 1000, "yyyy/MM/dd"));
                        birthday = new Date(CommonUtils.toLong(joinData.birthday.value) * 1000);
                    }

                }
            }
            if (joinData.major != null) {
                if (joinData.major.status != 1) {
                    mLayoutMajor.setVisibility(View.GONE);
                } else {
                    mLayoutMajor.setVisibility(View.VISIBLE);
                    mInputMajor.setText(joinData.major.value);
                }
            }
            if (joinData.qq != null) {
                if (joinData.qq.status != 1) {
                    mLayoutQq.setVisibility(View.GONE);
                } else {
                    mLayoutQq.setVisibility(View.VISIBLE);
                    mInputQq.setText(joinData.qq.value);
                }
            }
            if (joinData.phone != null) {
                if (joinData.phone.status != 1) {
                    mLayoutPhone.setVisibility(View.GONE);
                } else {
                    mLayoutPhone.setVisibility(View.VISIBLE);
                    mInputPhone.setText(joinData.phone.value);
                }
            }
            if (joinData.email != null) {
                if (joinData.email.status != 1) {
                    mLayoutEmail.setVisibility(View.GONE);
                } else {
                    mLayoutEmail.setVisibility(View.VISIBLE);
                    mInputEmail.setText(joinData.email.value);
                }
            }
            // The custom rows are rebuilt from scratch on each response, so text typed into them
            // before a refresh is lost, and the fixed rows get the server's values again through
            // setText.
            if (joinData.field != null) {
                fieldItems.clear();
                mFieldGroup.removeAllViews();
                for (JoinActData.DataItem item : joinData.field) {
                    View view = inflater.inflate(R.layout.join_act_custom_field_item, null);
                    TextView title = (TextView) view.findViewById(R.id.xi_join_act_custom_field_title);
                    title.setText(item.title);
                    EditText content = (EditText) view.findViewById(R.id.xi_join_act_custom_field_content);
                    content.setHint(item.describe);
                    // The FieldItem keeps the server's DataItem, so status and title go back
                    // unchanged and only the value comes from the EditText.
                    fieldItems.add(new FieldItem(content, title, item));
                    mFieldGroup.addView(view);
                }
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh can start only while the scroll view is at its top; a downward drag
        // further down the form scrolls the form instead.
        return mPtrScroll.isAtTop();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh runs the same load as the first start, login check included.
        onActivityReady();
    }

    /**
     * Ties one custom row's views to the server item it was built from; toString turns it into the
     * JSON object that submitApply sends inside "field".
     */
    public class FieldItem {
        public EditText inputView;
        public TextView titleView;
        public JoinActData.DataItem item;

        public FieldItem(EditText inputView, TextView titleView, JoinActData.DataItem item) {
            this.inputView = inputView;
            this.titleView = titleView;
            this.item = item;
        }

        // Escapes a value for use inside a JSON string literal
        private String escape(String text) {
            // Returning null makes the string concatenation in toString write the four letters
            // null between the quotes.
            if (text == null) {
                return null;
            }
            // Backslashes are doubled first, because doing it later would double the backslashes
            // just added for quotes and line breaks.
            return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
        }

        @Override
        public String toString() {
            // status is written in quotes as text, and the value is read from the EditText and
            // trimmed at the moment of the call. For example, a title of He said "hi" comes out as
            // "He said \"hi\"".
            return "{" +
                    "\"status\"" + ":" + "\"" + item.status + "\"" +
                    "," + "\"title\"" + ":" + "\"" + escape(item.title) + "\"" +
                    "," + "\"value\"" + ":" + "\"" + escape(inputView.getText().toString().trim()) + "\"" +
                    "}";
        }
    }
}
