/*
 * Implements a form screen for adding or editing one part-time job record. Fragment arguments
 * supply the mode, the record id and any existing data. initData sets the remove row's visibility
 * and builds the date dialog, and onActivityReady fills the form from the passed data. Choosing OK
 * in the date dialog stores the begin and end times. The title bar's right action validates the
 * form and sends it through loadPage, and onResponse handles the reply. The remove row sends a
 * separate delete request. Both paths set result 64 and go back on status 1.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.dao.domain.PartTimeData;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TimeUtil;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.DownMenuDialog;
import com.torvefen.xiaodaow.view.YearDatePicker;

public class UpdatePartTimeFragment extends BaseFragment<ResultData> {

    /**
     * Mode of the form. add hides the remove row and sends no id on submit. update shows the
     * remove row and includes recordId.
     */
    public enum PartTimeType {
        add,
        update;

        /**
         * valueOf is case-sensitive and rejects null, so any value other than exactly "add" or
         * "update" falls back to add. For example, "Update" or a missing argument both give add.
         */
        public static PartTimeType parse(String type) {
            PartTimeType pType;
            try {
                pType = PartTimeType.valueOf(type);
            } catch (Exception e) {
                pType = add;
            }
            return pType;
        }
    }

    @InjectView(R.id.xi_update_part_time_company)
    EditText mCompanyInput;
    @InjectView(R.id.xi_update_part_time_time)
    TextView mTimeText;
    @InjectView(R.id.xi_update_part_time_description)
    EditText mDescriptionInput;
    @InjectView(R.id.xi_update_part_time_remove)
    RelativeLayout mRemoveLayout;
    /**
     * Server id of the record being edited. It is sent with update and delete requests, and an
     * empty value makes removePartTime refuse to send.
     */
    private String recordId;

    DownMenuDialog timeDialog;
    YearDatePicker datePicker;
    /**
     * Chosen range in milliseconds, since submit divides each by 1000 before formatting. A value
     * of 0 means no range was chosen yet, and submit rejects it.
     */
    long beginTime, endTime;

    private PartTimeType partTimeType;

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics are opened here and closed in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("UpdatePartTimeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatePartTimeFragment");
    }

    private PartTimeData partTimeData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden and makes the window pan instead of resize while this screen
        // is open. onDestroy switches back to resize.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With no arguments, recordId, partTimeType and partTimeData all stay null. A null mode
        // matches neither branch in initData and counts as "not add" in submitPartTime.
        if (getArguments() != null) {
            recordId = getArguments().getString("id");
            partTimeType = PartTimeType.parse(getArguments().getString("type"));
            partTimeData = getArguments().getParcelable("data");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_part_time;
    }

    @Override
    protected Class<ResultData> getResponseClass() {
        return ResultData.class;
    }

    @Override
    protected void initViews() {
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle(R.string.title_bar_my_part_time_text);
        getTitleBar().setActionRightResource(R.drawable.ok_icon);
        getTitleBar().setActionRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPartTime();
            }
        });
    }

    @Override
    protected void initData() {
        // The remove row shows only in update mode. A null mode leaves the layout's own visibility
        // unchanged.
        if (partTimeType == PartTimeType.add) {
            mRemoveLayout.setVisibility(View.GONE);
        } else if (partTimeType == PartTimeType.update) {
            mRemoveLayout.setVisibility(View.VISIBLE);
        }
        // Only builds the dialog and does not show it. datePicker must exist before fillForm runs,
        // because fillForm writes the loaded range into it.
        showTimeDialog();
    }

    /**
     * The dialog content is sized to 35% of the screen height. For example, a 1920 px screen gives
     * (int)(1920 * 0.35) = 672 px.
     */
    private void showTimeDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_begin_end_time_select_layout, null);
        contentView.findViewById(R.id.xi_dialog_birthday_cancel_action).setOnClickListener(dialogClickListener);
        contentView.findViewById(R.id.xi_dialog_birthday_ok_action).setOnClickListener(dialogClickListener);
        timeDialog = new DownMenuDialog(getActivity());
        datePicker = (YearDatePicker) contentView.findViewById(R.id.xi_dialog_time_date_picker);
        timeDialog = new DownMenuDialog(getActivity());
        timeDialog.fillContent(contentView,
                (int) (FakerGlobal.screenHeight * 0.35f)
        );
    }

    @Override
    protected void initListeners() {
        // Tapping the time row is the only way to open the date dialog.
        findView(R.id.xi_update_part_time_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xi_update_part_time_layout:
                // The guard keeps a second tap from calling show on a dialog that is already open.
                if (!timeDialog.isShowing()) {
                    timeDialog.show();
                }
                break;
        }
    }

    /**
     * Handles the date dialog's buttons. Cancel closes without touching the chosen times.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xi_dialog_birthday_ok_action:
                    // Only the OK button copies the picker range into the fields. Cancel keeps the
                    // previous range, or 0 if none was picked. OK copies the picker range into beginTime
                    // and endTime and updates the label before the dialog closes.
                    beginTime = datePicker.getBeginTime();
                    endTime = datePicker.getEndTime();
                    mTimeText.setText(datePicker.getBeginEndDate());
                    timeDialog.dismiss();
                    break;
                case R.id.xi_dialog_birthday_cancel_action:
                    if (timeDialog.isShowing()) {
                        timeDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.xi_update_part_time_remove)
    void removePartTime() {
        // Nothing is sent unless checkLogin passes.
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            // An empty or null id gives a failure toast and sends no request.
            if (TextUtils.isEmpty(recordId)) {
                DanielToast.makeText(getActivity(), "操作失败").show();
            } else {
                RequestParameter parameter = new RequestParameter();
                parameter.put("id", recordId);
                parameter.put("type", "practic");
                parameter.put("mid", XDApplication.getInstance().account.mid);
                // Uses super.getUrl() because this class's getUrl override appends the practice
                // path. Calling it here would put that path in front of the delete path.
                // Response handler for the delete request. Its outcomes match onResponse: status 1
                // sets result 64 and closes the screen.
                JsonDataRequest<ResultData> request = new JsonDataRequest<ResultData>(ResultData.class, 0, super.getUrl() + "dao.php/App/Comm/del_vitae_one", parameter, new ListenerWrapper() {

                    @Override
                    public void onResult(Object response) {
                        handleResult((ResultData) response);
                    }

                    @Override
                    public void onFailed(VolleyErrorWrapper error) {
                        DanielToast.makeText(getActivity(), error.message).show();
                    }

                    public void handleResult(ResultData response) {
                        if (response != null) {
                            if (response.status == 1) {
                                getActivity().setResult(64);
                                goBack();
                            } else {
                                DanielToast.makeText(getActivity(), response.msg).show();
                            }
                        } else {
                            DanielToast.makeText(getActivity(), "操作失败").show();
                        }
                    }
                });
                request.setShowDialog(false);
                queue.add(request);
            }
        }
    }

    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Member/practice";
    }

    final void submitPartTime() {
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            // Fields are checked in order: company, time, description. Only the first failure is
            // shown. isEmpty tests length only, so a value of spaces passes.
            if (mCompanyInput.getText() == null || TextUtils.isEmpty(mCompanyInput.getText().toString())) {
                DanielToast.makeText(getActivity(), "请输入公司名称").show();
            } else if (beginTime == 0l || endTime == 0l) {
                DanielToast.makeText(getActivity(), "请选择时间").show();
            } else if (mDescriptionInput.getText() == null || TextUtils.isEmpty(mDescriptionInput.getText().toString())) {
                DanielToast.makeText(getActivity(), "请输入描述信息").show();
            } else {
                // Assigns the inherited parameter field, replacing whatever an earlier submit left
                // there.
                parameter = new RequestParameter();
                if (partTimeType != PartTimeType.add) {
                    parameter.put("id", recordId);
                }
                parameter.put("mid", XDApplication.getInstance().account.mid);
                parameter.put("company", mCompanyInput.getText().toString());
                // Converts milliseconds to seconds before formatting. For example, 1420070400000
                // becomes 1420070400.
                parameter.put("begin", CommonUtils.formatTimestamp(beginTime / 1000));
                parameter.put("end", CommonUtils.formatTimestamp(endTime / 1000));
                parameter.put("content", mDescriptionInput.getText().toString());
                // Sends the form to the URL from getUrl. A successful reply arrives in onResponse,
                // and a failed one in onRequestError.
                loadPage(1, parameter);
            }
        }
    }

    @Override
    public void onResponse(ResultData response) {
        super.onResponse(response);
        if (response != null) {
            if (response.status == 1) {
                getActivity().setResult(64);
                goBack();
            } else {
                DanielToast.makeText(getActivity(), response.msg).show();
            }
        } else {
            DanielToast.makeText(getActivity(), "操作失败").show();
        }
    }

    @Override
    protected void onRequestError(VolleyErrorWrapper error) {
        super.onRequestError(error);
        // Shows the error's message text and leaves the form as it was, so the user can resubmit.
        DanielToast.makeText(getActivity(), error.message).show();
    }

    @Override
    protected void onActivityReady() {
        // Prefills only when data was passed and the mode is not add. The loading indicator is
        // hidden in every case.
        if (partTimeData != null && partTimeType != PartTimeType.add) {
            fillForm(partTimeData);
        }
        setLoadingVisible(false);
    }

    /**
     * Besides filling the text fields, this copies the stored range into beginTime, endTime and
     * the picker. That lets an unchanged record pass the time check, and reopening the dialog
     * shows the same range. The label takes the form "2015.03-2015.06".
     */
    private void fillForm(PartTimeData data) {
        mCompanyInput.setText(data.company);
        mTimeText.setText(TimeUtil.longToString(data.begin_time, "yyyy.MM") + "-" + TimeUtil.longToString(data.end_time, "yyyy.MM"));
        mDescriptionInput.setText(data.description);
        beginTime = data.begin_time;
        endTime = data.end_time;
        datePicker.setBeginTime(beginTime);
        datePicker.setEndTime(endTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores resize mode for the activity after this screen, undoing the pan mode set in
        // onCreate.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
