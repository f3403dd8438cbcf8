/*
 * Form screen that adds or edits one project-experience entry, or deletes it. onCreate reads the
 * mode, id and prefilled data from the arguments. initData shows the remove row only in update
 * mode and builds the begin/end time dialog. onActivityReady then prefills the form, which needs
 * the picker that initData created. beginTime and endTime are shared by the dialog's OK button,
 * fillForm and submitExperience. A save goes through loadPage to getUrl and ends in onResponse; a
 * delete sends its own request. Both set result 96 and go back on status 1.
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
import com.torvefen.xiaodaow.dao.domain.ProjectExperienceData;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TimeUtil;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.DownMenuDialog;
import com.torvefen.xiaodaow.view.YearDatePicker;

public class UpdateProjectExperienceFragment extends BaseFragment<ResultData> {
	
	public enum ProjectExperienceType{
		add,update;
		
		/**
		 * Any string valueOf rejects, null included, falls back to add; the match is
		 * case-sensitive, so "update" gives update but "Update" gives add.
		 */
		public static ProjectExperienceType parse(String v){
			ProjectExperienceType mType =add;
			try {
				 mType = ProjectExperienceType.valueOf(v);
			} catch (Exception e) {
			}
			return mType;
		}
	}

	private String experienceId;
	private ProjectExperienceType experienceType;
	private ProjectExperienceData experienceData;
	
	@InjectView(R.id.xi_update_project_experience_remove)
	RelativeLayout mRemoveLayout;
	@InjectView(R.id.xi_update_project_experience_name)
	EditText mNameInput;
	@InjectView(R.id.xi_update_project_experience_time)
	TextView mTimeText;
	@InjectView(R.id.xi_update_project_experience_description)
	EditText mDescriptionInput;
	
	DownMenuDialog timeDialog;
	YearDatePicker datePicker;
	/**
	 * Zero means no time chosen, and submitExperience refuses to send while either is zero.
	 */
	long beginTime,endTime;
	
	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("UpdateProjectExperienceFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("UpdateProjectExperienceFragment");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
			   		WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘和控件的适配问题
		if(getArguments()!=null){
			experienceId = getArguments().getString("id");
			experienceType = ProjectExperienceType.parse(getArguments().getString("type"));
			experienceData = getArguments().getParcelable("data");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_update_project_experience;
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
			public void onClick(View view) {
				goBack();
			}
		});
		getTitleBar().setTitle(R.string.title_bar_my_project_experience_text);
		getTitleBar().setActionRightResource(R.drawable.ok_icon);
		getTitleBar().setActionRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitExperience();
			}
		});
	}

	@Override
	protected void initData() {
		// With no arguments experienceType stays null, so neither branch runs and the remove row
		// keeps its layout visibility.
		if(experienceType==ProjectExperienceType.add){
			mRemoveLayout.setVisibility(View.GONE);
		}else if(experienceType==ProjectExperienceType.update){
			mRemoveLayout.setVisibility(View.VISIBLE);
		}
		showTimeDialog();
	}

	private void showTimeDialog() {
				View timeView = LayoutInflater.from(getActivity()).inflate(
						R.layout.dialog_begin_end_time_select_layout, null);
				timeView.findViewById(R.id.xi_dialog_birthday_cancel_action)
						.setOnClickListener(dialogClickListener);
				timeView.findViewById(R.id.xi_dialog_birthday_ok_action)
						.setOnClickListener(dialogClickListener);
				
				timeDialog  = new DownMenuDialog(getActivity());

				datePicker = (YearDatePicker) timeView.findViewById(R.id.xi_dialog_time_date_picker);
				
				
				
		timeDialog = new DownMenuDialog(getActivity());		
		// Dialog height is 35% of FakerGlobal.sHeight, truncated to int; 1920 gives 672.
		timeDialog.fillContent(timeView,
				(int) (FakerGlobal.sHeight * 0.35f));
	}
	/**
	 * Set up by a field initializer, so it already exists when showTimeDialog attaches it to both
	 * buttons.
	 */
	private View.OnClickListener dialogClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.xi_dialog_birthday_cancel_action:
				if (timeDialog.isShowing()) {
					timeDialog.dismiss();
				}
				break;
			case R.id.xi_dialog_birthday_ok_action:
				// Only OK copies the picker's range into the fields and the label; cancel keeps
				// the earlier values.
				beginTime = datePicker.getBeginTime();
				endTime = datePicker.getEndTime();
				mTimeText.setText(datePicker.getBeginEndDate());
				timeDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initListeners() {
		// The fragment itself is the listener; its onClick opens the time dialog unless it is
		// already showing.
		findView(R.id.xi_update_project_experience_layout).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xi_update_project_experience_layout:
			if (!timeDialog.isShowing()) {
				timeDialog.show();
			}
			break;

		default:
			break;
		}
	}
	
	@OnClick(R.id.xi_update_project_experience_remove)
	void removeExperience(){
		// Both delete and submit go ahead only when checkLogin returns true.
		if(XDApplication.getInstance().checkLogin(getActivity())){ 
			// Without an id there is nothing to delete, so the user sees a failure toast and no
			// request is sent.
			if(TextUtils.isEmpty(experienceId)){
				DanielToast.makeText(getActivity(), "操作失败").show();
				return;
			}
			RequestParameter parameter = new RequestParameter();
			parameter.put("id", experienceId);
			parameter.put("type", "experience");
			parameter.put("mid", XDApplication.getInstance().account.mid);
			// Calls super.getUrl() rather than this class's override, so the delete path joins the
			// base URL instead of the experience path.
			JsonDataRequest<ResultData> request = new JsonDataRequest<ResultData>(ResultData.class, 0, super.getUrl()+"dao.php/App/Comm/del_vitae_one",parameter,
					new ListenerWrapper() {
						public void handleResult(ResultData data) {
							if (data != null) {
								if (data.status == 1) {
									// Same result code 96 as a successful save, so the caller sees
									// a change either way.
									getActivity().setResult(96);
									goBack();
								}else {
									DanielToast.makeText(getActivity(), "操作失败").show();
								}
							}else {
								DanielToast.makeText(getActivity(), "操作失败").show();
							}
						}

						@Override
						public void onFailed(VolleyErrorWrapper errorWrapper) {
							DanielToast.makeText(getActivity(), errorWrapper.message).show();
						}

						@Override
						public void onResult(Object result) {
							// Volley hands back an Object; it is cast and run through the same
							// status check as handleResult.
							handleResult((ResultData)result);
						}
					});
			request.setShowDialog(false);
			queue.add(request);
		}
	}

	final void submitExperience() {
		if(XDApplication.getInstance().checkLogin(getActivity())){ 
			// Checks run in order name, time, description; the first to fail shows its toast and
			// stops the submit.
			if(mNameInput.getText()==null||TextUtils.isEmpty(mNameInput.getText().toString())){
				DanielToast.makeText(getActivity(), "请输入公司名称").show();
				return;
			}
			if(beginTime==0||endTime==0){
				DanielToast.makeText(getActivity(), "请选择时间").show();
				return;
			}
			if (mDescriptionInput.getText() == null||TextUtils.isEmpty(mDescriptionInput.getText().toString())) {
				DanielToast.makeText(getActivity(), "请输入描述信息").show();
				return;
			}
			parameter =new RequestParameter();
			// The id is sent in update mode, and also when the type is null; add mode omits it.
			if(experienceType != ProjectExperienceType.add){
				parameter.put("id", experienceId);
			}
			parameter.put("mid", XDApplication.getInstance().account.mid);
			parameter.put("title", mNameInput.getText().toString());
			// The fields hold milliseconds here and formatTime gets seconds; 86400000 becomes
			// 86400.
			parameter.put("begin", CommonUtils.formatTime(beginTime/1000));
			parameter.put("end", CommonUtils.formatTime(endTime/1000));
			parameter.put("content", mDescriptionInput.getText().toString());
			
			// The response comes back through onResponse or onRequestError.
			loadPage(1, parameter);
		}
	}

	@Override
	protected String getUrl() {
		// Save requests go to this path; removeExperience skips it by calling the base method.
		return super.getUrl() + "dao.php/App/Member/experience";
	}

	@Override
	protected void onRequestError(VolleyErrorWrapper errorWrapper) {
		// Runs the base handling first, then shows the error message to the user.
		super.onRequestError(errorWrapper);
		DanielToast.makeText(getActivity(), errorWrapper.message).show();
	}
	
	@Override
	public void onResponse(ResultData data) {
		// Status 1 counts as success; any other status shows the server's msg, and a null body
		// shows a generic failure toast.
		super.onResponse(data);
		if(data!=null){
			if(data.status==1){
				getActivity().setResult(96);
				goBack();
			}else{
				DanielToast.makeText(getActivity(), data.msg).show();
			}
		}else{
			DanielToast.makeText(getActivity(), "操作失败").show();
		}
	}
	

	@Override
	protected void onActivityReady() {
		// Prefills only in non-add mode with data present; the loading indicator is hidden in
		// every case.
		if(experienceData!=null&& experienceType!=ProjectExperienceType.add){
			fillForm(experienceData);
		}
		setLoadingVisible(false);
	}
	/**
	 * Sets the label in yyyy.MM-yyyy.MM form. It also stores the times, so a save passes the zero
	 * check without reopening the dialog. The picker is moved to the same range, and datePicker
	 * must already exist.
	 */
	private void fillForm(ProjectExperienceData data) {
		mNameInput.setText(data.name);
		mTimeText.setText(TimeUtil.longToString(data.begin_time, "yyyy.MM")
				+"-"+TimeUtil.longToString(data.end_time, "yyyy.MM"));
		mDescriptionInput.setText(data.description);
		// Stored unconverted, so submit divides them by 1000 just as it does picker values.
		beginTime = data.begin_time;
		endTime=data.end_time;
		datePicker.setBeginTime(beginTime);
		datePicker.setEndTime(endTime);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The window belongs to the host activity and outlives this fragment, so the adjust mode
		// set in onCreate is switched to resize here.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
