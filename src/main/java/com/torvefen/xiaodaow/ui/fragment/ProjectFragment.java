/*
 * A form screen that adds or edits one project experience of the logged-in user. parserParams
 * reads the "type", "id" and "data" arguments; onPrepare shows the remove row only in update mode,
 * and onLoadData fills the form from the passed entry. One shared date picker serves both date
 * rows: the click handlers set mHasBeginTime, and onDateSelected reads it to decide which
 * timestamp and label to update. Saving from the title bar runs submitInfo, which validates and
 * then creates (no id) or updates (with id) through UserApiV1. Success sets RESULT_OK and
 * finishes, which ProjectListFragment treats as a signal to reload.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ProjectEntry;
import com.torvefen.xiaodaow.ui.widget.DatePickerDialog;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

import java.util.Date;

public class ProjectFragment extends BaseFragment<ResultResponse>
    implements DatePickerDialog.OnDateSelectorListener, View.OnFocusChangeListener {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ProjectFragment:";

    /**
     * TYPE_ADD and TYPE_UPDATE are the values expected under the "type" argument; REQUEST_CODE and
     * RESULT_OK pair this screen with its caller's onActivityResult.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int REQUEST_CODE = 2615;
    public static final int RESULT_OK = 200;

    /*instance data*/
    private int mProjectType ; // 1 is add,2 is update

    @InjectView(R.id.xi_project_company) EditText mCompanyInput;

    @InjectView(R.id.xi_project_begin_time) TextView mBeginTimeText;

    @InjectView(R.id.xi_project_end_time) TextView mEndTimeText;

    @InjectView(R.id.xi_project_description) EditText mDescriptionInput;

    /**
     * Selected begin time in milliseconds; 0 means not chosen yet, which submitInfo rejects.
     */
    private long begin_time;

    private long end_time;

    private ProjectEntry mProjectEntry;

    private ListItemDialog mSaveStatusDialog;

    private long mUserId;

    /**
     * Server id of the entry being edited. Null or empty selects create in submitInfo, and
     * anything else is passed to Long.parseLong, so it must be numeric.
     */
    private String id;

    /**
     * Last of the two text inputs that gained focus; the date handlers hide the keyboard from it.
     */
    private View mCurrentFocusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_project_experience);
        // The user id is read once here and reused for every create, update and delete call.
        mUserId = AccountManager.getInstance().getUserInfo().getId();
        initializeDialog();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_project;
    }

    DatePickerDialog mDatePickerDialog;

    /**
     * One picker is built per fragment and reused for both dates; it starts at the current time.
     */
    private void initializeDialog() {
        mDatePickerDialog = DatePickerDialog.newInstance(getContext() , this);
        mDatePickerDialog.setDate(System.currentTimeMillis());
        mDatePickerDialog.setOptions(96);
    }

    @Override
    protected void parserParams(Bundle arg) {
        // These keys match what ProjectListFragment puts. A missing "type" yields 0, which matches
        // neither TYPE_ADD nor TYPE_UPDATE.
        id = arg.getString("id");
        mProjectType = arg.getInt("type");
        mProjectEntry = arg.getParcelable("data");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // For any other type value, the remove row keeps whatever visibility the layout gives it.
        if (mProjectType == TYPE_ADD) {
            mViewHolder.setVisibility(R.id.xi_project_remove , View.GONE);
        } else if (mProjectType == TYPE_UPDATE) {
            mViewHolder.setVisibility(R.id.xi_project_remove , View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCompanyInput.setOnFocusChangeListener(this);
        mDescriptionInput.setOnFocusChangeListener(this);
    }

    @Override
    public void onLoadData() {
        // An entry passed together with TYPE_ADD is ignored, so the form stays empty.
        if (mProjectEntry != null && mProjectType !=TYPE_ADD) {
            displayData(mProjectEntry);
        }
    }

    @Override
    protected void onGoBack() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        superOnGoBack();
    }

    private void superOnGoBack(){
        super.onGoBack();
    }

    /**
     * Checks run in order and only the first failure is shown. For example, a begin of 5000 with
     * an end of 0 reports the missing time, not the order. A begin of 5000 with an end of 3000
     * reports the order error. A begin later than now is rejected even when the end is valid. Both
     * times go through TimerUtils.java2Php before sending.
     */
    private void submitInfo() {
        if (mCompanyInput.getText() == null || TextUtils.isEmpty(mCompanyInput.getText().toString())) {
            MaterialToast.makeText(getActivity() ,"请输入项目名称").show();
        } else if (begin_time == 0 || end_time == 0) {
            MaterialToast.makeText(getActivity() ,"请选择时间").show();
        }else if ( begin_time > end_time ) {
            MaterialToast.makeText(getActivity(), "开始时间不能大于结束时间").show();
        } else if (mDescriptionInput.getText() == null || TextUtils.isEmpty(mDescriptionInput.getText().toString())) {
            MaterialToast.makeText(getActivity() ,"请输入描述信息").show();
        } else if (begin_time > System.currentTimeMillis()) {
            MaterialToast.makeText(getActivity() ,"项目开始时间应小于当前日期").show();
        } else {
            // No id means a new entry (POST); otherwise the existing entry with that id is
            // replaced (PUT).
            if (TextUtils.isEmpty(id)) {
                UserApiV1.postMemberExperiences(mUserId, mCompanyInput.getText().toString(),
                        mDescriptionInput.getText().toString(), TimerUtils.java2Php(begin_time), TimerUtils.java2Php(end_time), getCallBack());
            } else {
                UserApiV1.putMemberExperiences(mUserId, Long.parseLong(id), mCompanyInput.getText().toString(),
                        mDescriptionInput.getText().toString(), TimerUtils.java2Php(begin_time), TimerUtils.java2Php(end_time), getCallBack());
            }
        }
    }

    /**
     * A new callback is built for each request. onStart shows the loading view and both outcomes
     * hide it. Success shows the server's msg, or a default text if it is empty, then returns
     * RESULT_OK and closes the screen.
     */
    private RetrofitStateCallback<ResultResponse> getCallBack(){
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                ProjectFragment.this.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                ProjectFragment.this.hideLoading();
                if (msg != null && !StringUtils.isEmpty(msg.msg)) {
                    MaterialToast.makeText(ProjectFragment.this.getContext(), msg.msg).show();
                }else {
                    MaterialToast.makeText(ProjectFragment.this.getContext(), "操作成功!").show();
                }
                ProjectFragment.this.setResult(RESULT_OK);
                ProjectFragment.this.finish();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                ProjectFragment.this.hideLoading();
                MaterialToast.makeText(ProjectFragment.this.getContext(), error.error).show();
            }
        };
    }

    /**
     * Also seeds begin_time and end_time, so saving an edit without touching the dates passes the
     * zero checks.
     */
    private void displayData(ProjectEntry data) {
        mCompanyInput.setText(data.name);
        mBeginTimeText.setText(TimerUtils.timestampFormat(data.getBeginTime(), "yyyy.MM"));
        mEndTimeText.setText(TimerUtils.timestampFormat(data.getEndTime(), "yyyy.MM"));
        mDescriptionInput.setText(data.description);
        begin_time = data.getBeginTime();
        end_time = data.getEndTime();
    }

    /**
     * True after the begin row is clicked and false after the end row is clicked; it routes the
     * next picked date.
     */
    boolean mHasBeginTime = false;

    @OnClick(R.id.xi_project_begin_layout)
    void updateBeginTime(View v) {
        // The keyboard is hidden from the last focused input before the picker appears.
        if (mCurrentFocusView != null) {
            InputMethodUtils.hideMethod(getContext(), mCurrentFocusView);
        }
        mHasBeginTime = true;
        mDatePickerDialog.show();
    }

    @OnClick(R.id.xi_project_end_layout)
    void updateEndTime(View v) {
        if (mCurrentFocusView != null) {
            InputMethodUtils.hideMethod(getContext(), mCurrentFocusView);
        }
        mHasBeginTime = false;
        mDatePickerDialog.show();
    }

    @OnClick(R.id.xi_update_project_remove_action)
    void remove() {
        if (TextUtils.isEmpty(id)) {
            MaterialToast.makeText(getActivity() ,"信息id错误").show();
        } else{
            UserApiV1.deleteMemberExperiences(mUserId, Long.parseLong(id), new RetrofitStateCallback<ResultResponse>(this) {
                @Override
                public void onStart() {
                    super.onStart();
                    ProjectFragment.this.showLoading();
                }

                @Override
                public void onSuccess(ResultResponse msg) {
                    ProjectFragment.this.hideLoading();
                    if (msg != null && !StringUtils.isEmpty(msg.msg)) {
                        MaterialToast.makeText(ProjectFragment.this.getContext(), msg.msg).show();
                    }else {
                        MaterialToast.makeText(ProjectFragment.this.getContext(), "删除成功!").show();
                    }
                    ProjectFragment.this.setResult(RESULT_OK);
                    ProjectFragment.this.finish();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    ProjectFragment.this.hideLoading();
                    MaterialToast.makeText(ProjectFragment.this.getContext(), error.error).show();
                }
            });

        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the id given to the save item in onCreateTitleBarMenu.
        if (menuItem.getId() == android.R.id.button1 ) {
           submitInfo();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_save , android.R.id.button1);
    }

    @Override
    public void onDateSelected(Date date) {
        // The full millisecond value is stored, although the label shows only year and month.
        if (mHasBeginTime) {
            begin_time = date.getTime();
            mBeginTimeText.setText(TimerUtils.timestampFormat(begin_time, "yyyy.MM"));
        } else {
            end_time = date.getTime();
            mEndTimeText.setText(TimerUtils.timestampFormat(end_time, "yyyy.MM"));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does not clear the field, so the last focused input stays the
        // keyboard-hiding target.
        if (hasFocus) {
            mCurrentFocusView = v;
        }
    }
}
