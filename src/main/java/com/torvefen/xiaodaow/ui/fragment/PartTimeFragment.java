/*
 * Form for adding or editing one part-time or internship record of the signed-in user: company,
 * begin month, end month and description. Arguments from the list screen pick add or update mode
 * and, when updating, pass the entry, which is copied into the inputs and into begin_time and
 * end_time. One date picker serves both time fields, and mHasBeginTime, set by whichever row was
 * tapped, decides which field onDateSelected writes. The title-bar save item runs submitInfo,
 * which validates and then posts or puts depending on id. Saving and deleting both set RESULT_OK
 * and finish, which makes the caller reload.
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
import com.torvefen.xiaodaow.model.entry.PartTimeEntry;
import com.torvefen.xiaodaow.ui.widget.DatePickerDialog;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import java.util.Date;

public class PartTimeFragment extends BaseFragment<ResultResponse>
        implements DatePickerDialog.OnDateSelectorListener,
        View.OnFocusChangeListener {

    /**
     * The list screen launches this form with this code and reloads only when the result carries
     * it.
     */
    public static final int REQUEST_CODE = 2515;

    public static final int RESULT_OK = 200;

    /**
     * Mode values read from the "type" argument; they choose whether the remove action shows and
     * whether onLoadData prefills the form.
     */
    public static final int TYPE_ADD = 1, TYPE_UPDATE = 2;

    private static final boolean DEBUG = false;

    private static final String LOG_TAG = "PartTimeFragment:";

    @InjectView(R.id.xi_update_part_time_company)
    EditText mCompanyInput;

    @InjectView(R.id.xi_update_part_time_begin_time)
    TextView mBeginTimeText;

    @InjectView(R.id.xi_update_part_time_end_time)
    TextView mEndTimeText;

    @InjectView(R.id.xi_update_part_time_description)
    EditText mDescriptionInput;

    DatePickerDialog mDatePickerDialog;

    private PartTimeEntry mPartTimeEntry;

    /**
     * True when the picker was opened from the begin row, false from the end row.
     */
    private boolean mHasBeginTime;

    /**
     * Millisecond timestamps of the chosen dates; 0 means not chosen yet, and submitInfo rejects
     * that.
     */
    private long begin_time, end_time;

    private int mPartTimeType;

    /**
     * Record id as text. Null or empty means create; otherwise it must parse as a long for update
     * and delete.
     */
    private String id;

    private long mUserId;

    /**
     * Last text input that gained focus, used to hide the keyboard before the date picker opens.
     */
    private View mCurrentFocusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_part_time_internship);
        mUserId = AccountManager.getInstance().getUserInfo().getId();

        initializeDialog();
    }

    private void initializeDialog() {
        mDatePickerDialog = DatePickerDialog.newInstance(getContext(), this);
        mDatePickerDialog.setDate(System.currentTimeMillis());
        mDatePickerDialog.setOptions(96);
    }

    @Override
    protected void parserParams(Bundle arg) {
        // Keys match those the list screen puts. In add mode only "type" is sent, so id and
        // mPartTimeEntry stay null.
        id = arg.getString("id");
        mPartTimeType = arg.getInt("type");
        mPartTimeEntry = arg.getParcelable("data");
    }

    @Override
    protected void onGoBack() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        super.onGoBack();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // A type of neither value leaves the remove container as the layout defines it.
        if (mPartTimeType == TYPE_ADD) {
            mViewHolder.setVisibility(R.id.xi_update_part_time_remove, View.GONE);
        } else if (mPartTimeType == TYPE_UPDATE) {
            mViewHolder.setVisibility(R.id.xi_update_part_time_remove, View.VISIBLE);
        }
    }

    @Override
    public void onLoadData() {
        // Prefills only in update mode with an entry present; add mode starts with an empty form
        // and zero times.
        if (mPartTimeEntry != null && mPartTimeType != TYPE_ADD)
            displayData(mPartTimeEntry);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCompanyInput.setOnFocusChangeListener(this);
        mDescriptionInput.setOnFocusChangeListener(this);
    }

    /**
     * Checks run in order and the first failure shows a toast and returns. Equal times pass, but a
     * March begin with a February end stops at the third check.
     */
    private void submitInfo() {
        if (mCompanyInput.getText() == null
                || TextUtils.isEmpty(mCompanyInput.getText().toString())) {
            MaterialToast.makeText(getActivity(), "请输入公司名称").show();
            return;
        }
        if (begin_time == 0 || end_time == 0) {
            MaterialToast.makeText(getActivity(), "请选择时间").show();
            return;
        }
        if (begin_time > end_time) {
            MaterialToast.makeText(getActivity(), "开始时间不能大于结束时间").show();
            return;
        }
        if (mDescriptionInput.getText() == null ||
                TextUtils.isEmpty(mDescriptionInput.getText().toString())) {
            MaterialToast.makeText(getActivity(), "请输入描述信息").show();
            return;
        }
        // With no id the record is created; otherwise the same fields are sent as an update for
        // that id.
        if (TextUtils.isEmpty(id)) {
            UserApiV1.postMemberPractices(mUserId,
                    mCompanyInput.getText().toString(),
                    mDescriptionInput.getText().toString(),
                    TimerUtils.java2Php(begin_time),
                    TimerUtils.java2Php(end_time),
                    getCallBack());
        } else {
            UserApiV1.putMemberPractices(mUserId,
                    Long.parseLong(id),
                    mCompanyInput.getText().toString(),
                    mDescriptionInput.getText().toString(),
                    TimerUtils.java2Php(begin_time),
                    TimerUtils.java2Php(end_time),
                    getCallBack()
            );
        }
    }

    /**
     * A new callback is built for each save; it shows loading on start and hides it on both
     * success and failure.
     */
    private RetrofitStateCallback getCallBack() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLoading();
                // Falls back to a fixed success text when the server sends no message.
                if (msg == null || StringUtils.isEmpty(msg.msg)) {
                    MaterialToast.makeText(getContext(), "操作成功!").show();
                } else
                    MaterialToast.makeText(getContext(), msg.msg).show();
                // The result is set before finish so the list screen sees RESULT_OK and reloads.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                MaterialToast.makeText(getContext(), error.error).show();
            }
        };
    }

    /**
     * Dates are shown only to the month, but the full timestamps are kept, so saving an unchanged
     * entry passes the time checks.
     */
    private void displayData(PartTimeEntry data) {
        mCompanyInput.setText(data.company);
        mBeginTimeText.setText(TimerUtils.timestampFormat(data.getBeginTime(), "yyyy.MM"));
        mEndTimeText.setText(TimerUtils.timestampFormat(data.getEndTime(), "yyyy.MM"));
        mDescriptionInput.setText(data.description);
        begin_time = data.getBeginTime();
        end_time = data.getEndTime();
    }

    @OnClick(R.id.xi_update_part_time_begin_time_layout)
    void updateBeginTime() {
        // Hides the keyboard of the last focused input so it does not cover the dialog.
        if (mCurrentFocusView != null) InputMethodUtils.hideMethod(getContext(), mCurrentFocusView);
        mHasBeginTime = true;
        mDatePickerDialog.show();
    }

    @OnClick(R.id.xi_update_part_time_end_time_layout)
    void updateEndTime() {
        if (mCurrentFocusView != null) InputMethodUtils.hideMethod(getContext(), mCurrentFocusView);
        mHasBeginTime = false;
        mDatePickerDialog.show();
    }

    @OnClick(R.id.xi_update_part_time_remove_action)
    void remove() {
        // The remove container is hidden in add mode, but the id is still checked because an empty
        // id cannot be parsed.
        if (TextUtils.isEmpty(id)) {
            MaterialToast.makeText(getActivity(), "信息id错误").show();
            return;
        }
        UserApiV1.deleteMemberPractices(
                mUserId, Long.parseLong(id), new RetrofitStateCallback<ResultResponse>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ResultResponse msg) {
                        hideLoading();
                        if (msg == null || StringUtils.isEmpty(msg.msg)) {
                            MaterialToast.makeText(getContext(), "删除成功!").show();
                        } else
                            MaterialToast.makeText(getContext(), msg.msg).show();
                        // Same result as a save, so the list reloads after a delete as well.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        hideLoading();
                        MaterialToast.makeText(getContext(), error.error).show();
                    }
                }
        );

    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the id given to the save item in onCreateTitleBarMenu.
        if (menuItem.getId() == android.R.id.button1)
            submitInfo();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_save, android.R.id.button1);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_part_time;
    }

    @Override
    public void onDateSelected(Date date) {
        // For example, after updateEndTime sets the flag to false, a picked date writes end_time
        // and mEndTimeText and leaves begin_time unchanged.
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
        // Losing focus is ignored, so the field keeps the last input that had focus.
        if (hasFocus)
            mCurrentFocusView = v;
    }
}
