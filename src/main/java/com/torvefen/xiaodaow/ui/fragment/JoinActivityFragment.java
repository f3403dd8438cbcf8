/*
 * Shows a sign-up form for one activity, fetches which items that activity asks for, lets the user
 * fill them in, then validates and submits them. onCreate reads the user id and builds the gender
 * and date dialogs, parserParams takes the activity id, and onLoadData requests the form data;
 * onSuccess stores the response and applyResponse shows or hides each fixed row and inflates one
 * row per custom field. Choices made on other screens come back through onActivityResult into
 * mSchool, mEntrance and row labels, and the date dialog writes mBirthday. The title-bar item with
 * android.R.id.button1 runs submitInfo, which checks each visible row in a fixed order and stops
 * at the first failure with a toast; otherwise it posts the params and the callback closes the
 * screen on status 1. mJoinActData is read by birthdayClick and submitInfo in some branches, so
 * those branches rely on a completed load.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.DataChangedEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.JoinActivityResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.personal.EntranceSchoolFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.DatePickerDialog;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * Form screen whose load result type is JoinActivityResponse, the value delivered to onSuccess.
 */
@Deprecated
public class JoinActivityFragment extends BaseFragment<JoinActivityResponse> {

    private static final String LOG_TAG = "JoinActivityFragment:";

    private static final boolean DEBUG = false;

    public static final int REQUEST_CODE = 1032;

    /**
     * Result code this screen reports through setResult on success; it is not Activity.RESULT_OK,
     * so a caller has to compare against this constant.
     */
    public static final int RESULT_OK = 200;

    @InjectView(R.id.xi_xi_join_act_custom_field_group) LinearLayout mFieldGroup;
    @InjectView(R.id.xi_join_act_sysnc_personal_info_cb) CheckBox mSynchronizedInfo;
    @InjectView(R.id.xi_join_act_scroll_view) ScrollView mScrollView;

    /**
     * One entry per custom field, in the order of the response list. applyResponse clears and
     * rebuilds it, and submitInfo walks it for the empty check and serialises it through
     * FieldItem.toString.
     */
    private List<FieldItem> mFields = new ArrayList<>();

    private long mUserId;
    private String mActId;

    private LayoutInflater mLayoutInflater;
    private JoinActivityResponse mJoinActData;

    /**
     * Sex code sent as sex. It starts at 1, is overwritten from the response, and is derived again
     * from the label text at submit time, so the gender dialog only changes the label.
     */
    private int mCurrentGender = 1;
    /**
     * Picked values that submitInfo sends. applyResponse seeds school and entrance only while they
     * are unset, so a reload keeps a choice the user already made.
     */
    private School mSchool;
    private String mEntrance;
    private Date mBirthday;

    DatePickerDialog mBirthdayDialog;
    ListItemDialog mGenderDialog;

    /**
     * The account must already hold user info here, because its id is read directly. Both dialogs
     * are built once and reused on every tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        setTitle(R.string.xs_registration_set);

        mLayoutInflater = LayoutInflater.from(getContext());
        mUserId = AccountManager.getInstance().getUserInfo().id;
        initializeDialog();
    }

    /**
     * Items are added male then female, so positions 0 and 1 map to those labels in the click
     * listener. The date dialog reports through getDateSetListener.
     */
    private void initializeDialog() {
        mGenderDialog = new ListItemDialog(getContext());
        mGenderDialog.addAction(R.string.xs_male, R.string.xs_female);
        mGenderDialog.setOnDialogItemClickListener(getGenderItemClickListener());
        mBirthdayDialog = DatePickerDialog.newInstance(getContext(),getDateSetListener());
    }

    @Override
    protected void parserParams(Bundle params) {
        // The activity id comes only from the act_id argument. Both the load and the submit call
        // send it, and Bundle.getString gives null when the key is missing.
        mActId = params.getString("act_id");
    }

    @Override
    public void onLoadData() {
        // Fetches which items this activity asks for, along with the user's saved values;
        // applyResponse turns the result into the form.
        ActivityApi.getActivityJoinInfo(mUserId, mActId, getCallback());
    }

    @OnClick(R.id.xi_join_act_gender_layout)
    void genderClick() {
        mGenderDialog.show();
        // Hides the soft keyboard so it does not stay over the dialog when a text row had focus.
        InputMethodUtils.hideMethod(getContext(), mScrollView);
    }

    public ListItemDialog.OnDialogItemClickListener getGenderItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String item, int position) {
                // Position follows the addAction order. Any other position only dismisses the
                // dialog. Only the label changes; submitInfo later derives the sex code from that
                // label text.
                if (position == 0) {
                    mViewHolder.setText(R.id.xi_join_act_gender_layout_content, R.string.xs_male);
                } else if (position == 1) {
                    mViewHolder.setText(R.id.xi_join_act_gender_layout_content, R.string.xs_female);
                }
                dialog.dismiss();
            }
        };
    }

    @Override
    protected void setListener() {
        super.setListener();

    }

    @OnClick(R.id.xi_join_act_school_layout)
    void schoolClick() {
        // The picked school is read back in onActivityResult under this request code, from the
        // school extra.
        jumpFragment(SearchSchoolFragment.REQUEST_CODE, SearchSchoolFragment.class);
    }

    @OnClick(R.id.xi_join_act_entrance_layout)
    void entranceClick() {
        jumpFragment(EntranceSchoolFragment.REQUEST_CODE, EntranceSchoolFragment.class);
    }

    @OnClick(R.id.xi_join_act_birthday_layout)
    void birthdayClick() {
        InputMethodUtils.hideMethod(getContext(), mScrollView);
        // Picks the dialog's starting date in three cases: an empty label uses a fixed seconds
        // value converted by php2Java; a filled label with no picked date uses the server birthday
        // from mJoinActData; otherwise it uses the last picked date.
        String birthday = mViewHolder.getText(R.id.xi_join_act_birthday_layout_content).toString();
        if (birthday == null || birthday.equals("")) {
            long timeLong = 812476800L;
            mBirthdayDialog.setDate(TimerUtils.php2Java(timeLong));
        } else if (mBirthday == null) {
            mBirthdayDialog.setDate(TimerUtils.php2Java(mJoinActData.birthday.value));
        } else {
            mBirthdayDialog.setDate(mBirthday.getTime());
        }
        mBirthdayDialog.show();
    }

    @OnClick(R.id.xi_join_act_part_time_layout)
    void partTimeClick() {
        jumpFragment(PartTimeListFragment.REQUEST_CODE, PartTimeListFragment.class);
    }

    @OnClick(R.id.xi_join_act_project_layout)
    void projectClick() {
        jumpFragment(ProjectListFragment.REQUEST_CODE, ProjectListFragment.class);
    }

    public DatePickerDialog.OnDateSelectorListener getDateSetListener() {
        return new DatePickerDialog.OnDateSelectorListener() {
            @Override
            public void onDateSelected(Date date) {
                // The date is stored even when its time is 0, but only a nonzero time updates the
                // label. submitInfo rejects a zero time the same way, so such a pick counts as
                // unfilled.
                mBirthday = date;
                if (mBirthday.getTime() != 0) {
                    mViewHolder.setText(R.id.xi_join_act_birthday_layout_content, TimerUtils.timestampFormat(mBirthday.getTime(),"yyyy-MM-dd"));
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its request code, a success result and non-null data. School and
        // entrance compare against Activity.RESULT_OK, while part-time and project compare against
        // this class's RESULT_OK of 200.
        if (requestCode == SearchSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {

            mSchool = data.getParcelableExtra("school");
            if (mSchool != null) {
                mViewHolder.setText(R.id.xi_join_act_school_layout_content, mSchool.getName());
            }

        } else if (requestCode == EntranceSchoolFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {

            // An empty entrance string leaves the label unchanged, though mEntrance still takes
            // the value.
            mEntrance = data.getStringExtra("entrance");
            if (!TextUtils.isEmpty(mEntrance)) {
                mViewHolder.setText(R.id.xi_join_act_entrance_layout_content, mEntrance);
            }

        } else if (requestCode == PartTimeListFragment.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Part-time and project text is only shown in the label. It is not stored in a field
            // or added to params.
            String partTime = data.getStringExtra("content");
            mViewHolder.setText(R.id.xi_join_act_part_time_layout_content, partTime);
        } else if (requestCode == ProjectListFragment.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String project = data.getStringExtra("content");
            mViewHolder.setText(R.id.xi_join_act_project_layout_content, project);
        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        // android.R.id.button1 is the id that onCreateTitleBarMenu gives the complete item, so
        // only that item submits the form.
        int id = item.getId();
        //点击菜单Save
        if (id == android.R.id.button1) {
            submitInfo();
        }
    }

    private void submitInfo() {
        // Rows are checked in a fixed order. The first failure shows a toast and returns, so
        // nothing is sent and later rows are not checked. A hidden row is skipped and adds no key.
        Map<String , String> params = new HashMap<>();

        if (mViewHolder.getVisibility(R.id.xi_join_act_name_layout) == View.VISIBLE) {
            String name = mViewHolder.getText(R.id.xi_join_act_name_layout_content).toString().trim();
            if (TextUtils.isEmpty(name)) {
                MaterialToast.makeText(getActivity(),"请输入您的姓名").show();
                return;
            } else {
                params.put("name", name);
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_school_layout) == View.VISIBLE) {
            // A school with id 0 counts as not chosen. The id, not the name, is sent as schools.
            if (mSchool == null || mSchool.getId() == 0) {
                MaterialToast.makeText(getActivity(),"请选择学校").show();
                return;
            } else {
                params.put("schools",StringUtils.toString(mSchool.getId()));
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_entrance_layout) == View.VISIBLE) {
            if (TextUtils.isEmpty(mEntrance)) {
                MaterialToast.makeText(getActivity(),"请选择入学年份").show();
                return;
            } else {
                params.put("entrance_time",mEntrance);
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_birthday_layout) == View.VISIBLE) {
            // A null date or a time of 0 both count as no birthday. Otherwise the millisecond time
            // goes through java2Php, the reverse of the php2Java step used when reading the
            // response.
            if (mBirthday == null || mBirthday.getTime() == 0) {
                MaterialToast.makeText(getActivity(),"请填写生日").show();
                return;
            } else {
                params.put("birthday",StringUtils.toString(TimerUtils.java2Php(mBirthday.getTime())));
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_major_layout) == View.VISIBLE) {
            String major = mViewHolder.getText(R.id.xi_join_act_major_layout_content).toString().trim();
            if (TextUtils.isEmpty(major)) {
                MaterialToast.makeText(getActivity(),"请输入专业").show();
                return;
            } else {
                params.put("major",major);
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_qq_layout) == View.VISIBLE) {
            String qq = mViewHolder.getText(R.id.xi_join_act_qq_layout_content).toString().trim();
            if (TextUtils.isEmpty(qq)) {
                MaterialToast.makeText(getActivity(),"请输入QQ").show();
                return;
            } else if (!RegexUtils.matcherNumber(qq, 5, 12)){
                MaterialToast.makeText(getActivity(),"QQ号码格式不正确").show();
                return;
            } else {
                params.put("qq",qq);
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_weixin_layout) == View.VISIBLE) {
            String wx = mViewHolder.getText(R.id.xi_join_act_weixin_layout_content).toString().trim();
            if (TextUtils.isEmpty(wx)) {
                MaterialToast.makeText(getActivity(),"请输入微信").show();
                return;
            } else {
                params.put("weixin",wx);
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_evaluation_layout) == View.VISIBLE) {
            String evaluation = mViewHolder.getText(R.id.xi_join_act_evaluation_content).toString().trim();
            if (TextUtils.isEmpty(evaluation)) {
                MaterialToast.makeText(getActivity(),"请输入自我评价").show();
                return;
            } else {
                params.put("evaluation",evaluation);
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_part_time_layout) == View.VISIBLE) {
            // Part-time and project are checked against the values in the loaded response, not the
            // labels set in onActivityResult, and neither adds a param.
            String partTime = mJoinActData.practice.value;
            if (TextUtils.isEmpty(partTime)) {
                MaterialToast.makeText(getActivity(),"请填写实习经历").show();
                return;
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_project_layout) == View.VISIBLE) {
            String project = mJoinActData.experience.value;
            if (TextUtils.isEmpty(project)) {
                MaterialToast.makeText(getActivity(),"请填写项目经验").show();
                return;
            }
        }


        if (mViewHolder.getVisibility(R.id.xi_join_act_phone_layout) == View.VISIBLE) {
            String phone = mViewHolder.getText(R.id.xi_join_act_phone_layout_content).toString().trim();
            if (TextUtils.isEmpty(phone)) {
                MaterialToast.makeText(getActivity(),"请输入手机号码").show();
                return;
            } else if(!RegexUtils.matcherPhone(phone)) {
                MaterialToast.makeText(getActivity(),"手机号码格式错误").show();
                return ;
            } else {
                params.put("phone",phone);
            }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_email_layout) == View.VISIBLE) {
            String email = mViewHolder.getText(R.id.xi_join_act_email_layout_content).toString().trim();
            // Empty and malformed email share one message.
            if (TextUtils.isEmpty(email) || !RegexUtils.matcherEmail(email)) {
                MaterialToast.makeText(getActivity(),"邮箱格式不正确").show();
                return;
            } else {
                params.put("email",email);
            }
        }

        // Each custom field must be non-blank after trimming. The toast names the field by its
        // title text.
        for (FieldItem field : mFields) {
           if (TextUtils.isEmpty(field.mContent.getText().toString().trim())) {
               MaterialToast.makeText(getActivity(), "请输入"+field.mTitle.getText().toString()).show();
               return;
           }
        }

        if (mViewHolder.getVisibility(R.id.xi_join_act_gender_layout) == View.VISIBLE) {
            String genderStr = mViewHolder.getText(R.id.xi_join_act_gender_layout_content).toString().trim();
            // Any label other than the exact literal, including an empty one, yields 2. Example:
            // label text 男 gives sex=1; any other text gives sex=2.
            mCurrentGender = genderStr.equals("男") ? 1 : 2;
            params.put("sex",StringUtils.toString(mCurrentGender));
        }

        if (mFields.size() > 0) {
            // List.toString wraps the items in brackets and joins them with a comma and a space.
            // Two fields therefore give [{...}, {...}], an array built from FieldItem.toString.
            // With no custom fields the key is left out.
            params.put("field",mFields.toString());
        }
        // is_save is sent on every submit that passes validation: 1 when the sync box is checked,
        // else 0.
        params.put("is_save",StringUtils.toString(mSynchronizedInfo.isChecked() ? 1 : 0));

        ActivityApi.joinActivity(mUserId, mActId, params, getJoinActivitySubscriber());
    }

    /**
     * Pairs an inflated custom-field row with the response item it came from, so submitInfo can
     * read the typed text and echo the item's status and title.
     */
    public class FieldItem {

        public EditText mContent;
        public JoinActivityResponse.DataItem mDateItem;
        public TextView mTitle;

        public FieldItem(EditText content, TextView mTitle , JoinActivityResponse.DataItem date) {
            this.mContent = content;
            this.mTitle = mTitle;
            this.mDateItem = date;
        }

        @Override
        public String toString() {
            // the user's input is escaped so it stays a valid JSON string
            String value = mContent.getText().toString().trim().replace("\\", "\\\\").replace("\"", "\\\"");
            // Example: status 1, title Hobby and typed text ab"c give
            // {"status":"1","title":"Hobby","value":"ab\"c"}.
            return "{\"status\":\""+mDateItem.status+"\",\"title\":\""+mDateItem.title+"\",\"value\":\""+value+"\"}";
        }
    }


    /**
     * Shows the loading state on start and hides it in both outcomes. The server message is
     * toasted whatever the status, and only status 1 counts as success.
     */
    public RetrofitCallback<ResultResponse> getJoinActivitySubscriber() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                MaterialToast.makeText(getContext(), resultResponse.msg).show();
                hideLoading();
                if (resultResponse.status == 1) {
                    // The data-changed event goes out only when the sync box is checked, the same
                    // condition that sent is_save=1.
                    if (mSynchronizedInfo.isChecked()) {
                        EventBus.getDefault().post(new DataChangedEvent());
                    }
                    // Reports this class's RESULT_OK of 200, then leaves. On any other status the
                    // form stays open for another try.
                    setResult(RESULT_OK);
                    onGoBack();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                super.onFailure(error);
                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
                hideLoading();
            }
        };
    }

    @Override
    protected void onGoBack() {
        // Hides the keyboard before the base class leaves, so it does not stay open over the
        // previous screen.
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        super.onGoBack();
    }

    @Override
    public void onError(Throwable throwable) {
        // Only reports the load failure. The form keeps what it showed before, and mJoinActData
        // keeps its previous value, which is null if no load has succeeded.
        MaterialToast.makeText(getContext(),R.string.xs_get_join_info_failed).show();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup group) {
        super.onCreateTitleBarMenu(titleBar, group);
        // The id given here is the one onMenuClicked checks before running submitInfo.
        titleBar.add(R.string.xs_complete, android.R.id.button1);
    }

    @Override
    public void onSuccess(JoinActivityResponse resp) {
        // Kept for birthdayClick and for the part-time and project checks in submitInfo, which
        // read it later.
        mJoinActData = resp;
        applyResponse(mJoinActData);
    }

    private void applyResponse(JoinActivityResponse resp) {
        // A null response changes nothing. For each fixed item, a null entry leaves its row as it
        // was; status 1 shows and fills the row, and any other status hides it so submitInfo skips
        // it.
        if (resp != null) {
            //name
            if (resp.name != null) {
                if (resp.name.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_name_layout, View.VISIBLE);
                    mViewHolder.setText(R.id.xi_join_act_name_layout_content, resp.name.value);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_name_layout, View.GONE);
                }
            }
            //sex
            if (resp.sex != null) {
                if (resp.sex.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_gender_layout, View.VISIBLE);
                    // sex.value is parsed once into mCurrentGender and again for the label. A
                    // parsed 1 shows the male label and any other number shows the female label.
                    mCurrentGender = StringUtils.parseInt(resp.sex.value);
                    mViewHolder.setText(R.id.xi_join_act_gender_layout_content, StringUtils.parseInt(resp.sex.value) == 1 ? R.string.xs_male : R.string.xs_female);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_gender_layout, View.GONE);
                }
            }
            //school
            if (resp.school != null) {
                if (resp.school.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_school_layout, View.VISIBLE);
                    // A school already picked is kept. Otherwise the response supplies the id in
                    // value and the name in content, and both seed mSchool.
                    if (mSchool == null) {
                        mViewHolder.setText(R.id.xi_join_act_school_layout_content, resp.school.content);
                        mSchool = new School(StringUtils.parseInt(resp.school.value), resp.school.content);
                    } else {
                        mViewHolder.setText(R.id.xi_join_act_school_layout_content, mSchool.getName());
                    }
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_school_layout, View.GONE);
                }
            }
            //weixin
            if (resp.weixin != null) {
                if (resp.weixin.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_weixin_layout, View.VISIBLE);
                    mViewHolder.setText(R.id.xi_join_act_weixin_layout_content, resp.weixin.value);
                    // The weixin item's describe text becomes the input hint.
                    mViewHolder.setHint(R.id.xi_join_act_weixin_layout_content, resp.weixin.describe);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_weixin_layout, View.GONE);
                }
            }
            //evaluation
            if (resp.evaluation != null) {
                if (resp.evaluation.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_evaluation_layout, View.VISIBLE);
                    mViewHolder.setText(R.id.xi_join_act_evaluation_content, resp.evaluation.value);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_evaluation_layout, View.GONE);
                }
            }
            //practice
            if (resp.practice != null) {
                // Practice and experience only toggle their rows. Their values stay in
                // mJoinActData for submitInfo.
                if (resp.practice.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_part_time_layout, View.VISIBLE);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_part_time_layout, View.GONE);
                }
            }
            //experience
            if (resp.experience != null) {
                if (resp.experience.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_project_layout, View.VISIBLE);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_project_layout, View.GONE);
                }
            }
            //entrance
            if (resp.entrance != null) {
                if (resp.entrance.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_entrance_layout, View.VISIBLE);
                    // Same keep-if-set rule as school. The label shows content while mEntrance
                    // takes value, so the shown text and the sent value can differ.
                    if (TextUtils.isEmpty(mEntrance)) {
                        mViewHolder.setText(R.id.xi_join_act_entrance_layout_content, resp.entrance.content);
                        mEntrance = resp.entrance.value;
                    } else {
                        mViewHolder.setText(R.id.xi_join_act_entrance_layout_content, mEntrance);
                    }
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_entrance_layout, View.GONE);
                }
            }
            //birthday
            if (resp.birthday != null) {
                if (resp.birthday.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_birthday_layout, View.VISIBLE);
                    // A value that parses to 0 leaves the label and mBirthday untouched, so
                    // submitInfo asks for a birthday and birthdayClick falls back to its fixed
                    // default if the label is empty.
                    if (StringUtils.parseLong(resp.birthday.value) != 0) {
                        long timeLong = TimerUtils.php2Java(StringUtils.parseLong(resp.birthday.value));
                        mViewHolder.setText(R.id.xi_join_act_birthday_layout_content, TimerUtils.timestampFormat(timeLong,"yyyy-MM-dd"));
                        mBirthday = new Date(timeLong);
                    }
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_birthday_layout, View.GONE);
                }
            }
            //major
            if (resp.major != null) {
                if (resp.major.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_major_layout, View.VISIBLE);
                    mViewHolder.setText(R.id.xi_join_act_major_layout_content, resp.major.value);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_major_layout, View.GONE);
                }
            }
            //qq
            if (resp.qq != null) {
                if (resp.qq.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_qq_layout, View.VISIBLE);
                    mViewHolder.setText(R.id.xi_join_act_qq_layout_content, resp.qq.value);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_qq_layout, View.GONE);
                }
            }
            //phone
            if (resp.phone != null) {
                if (resp.phone.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_phone_layout, View.VISIBLE);
                    mViewHolder.setText(R.id.xi_join_act_phone_layout_content, resp.phone.value);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_phone_layout, View.GONE);
                }
            }
            // email
            if (resp.email != null) {
                if (resp.email.status == 1) {
                    mViewHolder.setVisibility(R.id.xi_join_act_email_layout, View.VISIBLE);
                    mViewHolder.setText(R.id.xi_join_act_email_layout_content, resp.email.value);
                } else {
                    mViewHolder.setVisibility(R.id.xi_join_act_email_layout, View.GONE);
                }
            }
            // fields
            mFields.clear();
            // Clearing both the list and the group keeps them in step, so a second response
            // neither duplicates rows nor leaves stale FieldItems behind.
            mFieldGroup.removeAllViews();
            if (resp.field != null) {
                for (JoinActivityResponse.DataItem field : resp.field) {
                    // Inflated with no parent, so the row takes its layout params from addView
                    // into mFieldGroup. The item layout must contain the title and content ids, or
                    // the casts below fail.
                    View convertView = mLayoutInflater.inflate(R.layout.tatter_join_act_custom_field_item,null);
                    TextView mTitle = (TextView) convertView.findViewById(R.id.xi_join_act_custom_field_title);
                    mTitle.setText(field.title);
                    EditText mContent = (EditText) convertView.findViewById(R.id.xi_join_act_custom_field_content);
                    mContent.setHint(field.describe);
                    // mFields and mFieldGroup stay index-aligned, with one FieldItem for each view
                    // added.
                    mFields.add(new FieldItem(mContent , mTitle ,field));
                    mFieldGroup.addView(convertView);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_join_activity;
    }
}
