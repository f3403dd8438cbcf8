/*
 * Lets a user reset a password by phone. A code request sends a code to the number, keeps the
 * returned code and that number, and starts a sixty-second countdown on the code button. The
 * confirm action checks all inputs on the device before sending them to the reset_password
 * endpoint, and a status of 1 reopens the login screen. The countdown is split between a Timer
 * thread, which decides when to tick, and a main-looper Handler, which updates the label;
 * onDestroy stops both.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ListenerWrapper;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.dao.domain.VerificationData;
import com.torvefen.xiaodaow.view.DanielToast;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordFragment extends BaseFragment<ResultData> {

	public static final String CHANGE_BACKGROUND = "change_background";

	@InjectView(R.id.xi_reset_password_verification_action) TextView mActionVerification;
	@InjectView(R.id.xi_reset_password_phone) EditText mInputPhone;
	@InjectView(R.id.xi_reset_password_verification_et) EditText mInputVerification;
	@InjectView(R.id.xi_reset_password_new_password) EditText mInputPassword;
	@InjectView(R.id.xi_reset_password_ok_action) Button mActionConfirm;

	@Override
	protected Class<ResultData> getResponseClass() {
		return ResultData.class;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_reset_password;
	}

	@Override
	protected void initViews() {
		getTitleBar().setTitle(R.string.login_forget_password_text);
		getTitleBar().setActionLeftResource(R.drawable.back_icon);
		getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	@Override
	protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
		// Supplies no loading view for this screen.
		return null;
	}

	@Override
	protected void initData() {
		// Tapping the background closes the soft keyboard, using the InputMethodManager obtained
		// in onCreate.
		findView(R.id.xi_reset_password_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
	}

	@Override
	protected String getUrl() {
		// Appends the reset path to the superclass base URL; the code request calls the superclass
		// version directly so it can build a different path.
		return super.getUrl() + "dao.php/App/Index/reset_password";
	}

	InputMethodManager inputMethodManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow()
			.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@OnClick(R.id.xi_reset_password_ok_action)
	void resetCheck() {
		String rn = mInputPhone.getText().toString();
		String vc = mInputVerification.getText().toString().trim();
		final String pw = mInputPassword.getText().toString();

		// The whole string must match: 11 digits starting with 1, so "13812345678" passes while a
		// 10- or 12-digit number fails. The phone text is not trimmed, so a trailing space also
		// fails.
		if (TextUtils.isEmpty(rn) || !rn.matches("(1[0-9])\\d{9}")) {
			DanielToast.makeText(getActivity(), "非法的手机号码")
				.show();
			return;
		}

		if (TextUtils.isEmpty(vc)) {
			DanielToast.makeText(getActivity(), "请输入验证码")
				.show();
			return;
		}

		// The code is checked on the device: the phone must equal the number the code was sent to,
		// and the trimmed input must be six digits equal to the code the server returned. Editing
		// the number after requesting a code fails here until a new code is requested.
		if (!(rn.equals(verifiedPhone) && vc.matches("\\d{6}") && vc.equals(verificationCode))) {
			DanielToast.makeText(getActivity(), "验证码错误")
				.show();
			return;
		}

		// \w allows letters, digits and underscore, 6 to 16 of them: "abc12" (5 characters) fails,
		// "abc_123" passes.
		if (TextUtils.isEmpty(pw) || !pw.matches("\\w{6,16}")) {
			DanielToast.makeText(getActivity(), "请输入6~16位密码").show();
			return;
		}

		// Builds a fresh parameter set for the page-1 request, sending both the typed code and the
		// stored code.
		parameter = new RequestParameter();
		parameter.put("username", rn);
		parameter.put("password", pw);
		parameter.put("code", vc);
		parameter.put("code2", verificationCode);

		requestPage(1, parameter, false);
	}

	@Override
	public void onResponse(ResultData response) {
		super.onResponse(response);
		if (response != null) {
			// Only status 1 navigates; the server message is shown as a toast in either case.
			if (response.status == 1) {
				Intent intent = ReusingActivityHelper.builder(getActivity())
					.setParameter(new FragmentParameter(LoginFragment.class)).build();
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of
				// the target.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			DanielToast.makeText(getActivity(), response.msg)
				.show();
		}

	}

	@Override
	protected void onRequestError(VolleyErrorWrapper error) {
		super.onRequestError(error);
		DanielToast.makeText(getActivity(), error.message)
			.show();
	}

	/**
	 * One Timer for the fragment's lifetime; each successful code request schedules a new task on
	 * it.
	 */
	Timer countdownTimer = new Timer();
	/**
	 * Decremented only by the handler on the main thread, and reset to 60 by the timer task when
	 * the countdown ends.
	 */
	int countdownSeconds = 60;
	/**
	 * Bound to the main looper so label and enabled-state changes run on the UI thread, not the
	 * Timer thread.
	 */
	Handler countdownHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_COUNTDOWN_TICK:
					// From 60 the label shows "59秒" down to "0秒"; the next timer run sees 0 and
					// sends the finish message.
					countdownSeconds--;
					mActionVerification.setText(countdownSeconds + "秒");
					break;
				case MSG_COUNTDOWN_FINISH:
					mActionVerification.setText(getResources().getString(R.string.register_input_verification_code_text));
					mActionVerification.setEnabled(true);
					break;
			}
		}
	};
	private static final int MSG_COUNTDOWN_TICK = 6;
	private static final int MSG_COUNTDOWN_FINISH = 8;

	/**
	 * Set only by a successful code response; resetCheck compares the inputs against these.
	 */
	String verifiedPhone;
	String verificationCode;

	/**
	 * 验证按钮点击事件
	 */
	@OnClick(R.id.xi_reset_password_verification_action)
	void verificationPhone() {
		final String phone = mInputPhone.getText().toString();
		if (!TextUtils.isEmpty(phone) && phone.matches("(1[0-9])\\d{9}")) {

			// Disabled before the request so repeated taps cannot send several. It is re-enabled
			// on failure or a non-1 status, and otherwise stays disabled until the countdown
			// finishes.
			mActionVerification.setEnabled(false);
			mActionVerification.setInputType(InputType.TYPE_NULL);

			RequestParameter parameter = new RequestParameter();
			parameter.put("phone", phone);
			parameter.put("type", "reset_password");

			// Sends phone and type as a GET, with the URL built from the superclass base because
			// this class's getUrl would append the reset path.
			JsonDataRequest<VerificationData> dataRequest = new JsonDataRequest<VerificationData>(VerificationData.class, Request.Method.GET,
				ResetPasswordFragment.super.getUrl() + "dao.php/App/Index/phone_verify", parameter, new ListenerWrapper(){

				@Override
				public void onResult(Object response) {
					handleVerification((VerificationData) response);
				}

				public void handleVerification(VerificationData response) {
					if (response != null) {
						if (response.status == 1) {
							verificationCode = response.code;
							verifiedPhone = phone;

							// The countdown starts only when the server returned a non-empty code.
							if (!TextUtils.isEmpty(verificationCode)) {
								// First run after one second, then one run per second.
								countdownTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										if (countdownSeconds > 0) {
											countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
										} else {
											// Cancels only this task, not the Timer, so later code
											// requests can still schedule on it.
											cancel();
											countdownSeconds = 60;
											countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_FINISH);
										}
									}
								}, 1000, 1000);
								mActionVerification.setInputType(EditorInfo.TYPE_CLASS_TEXT);
							}
						} else {
							mActionVerification.setEnabled(true);
						}
						DanielToast.makeText(getActivity(), response.msg).show();
					}
				}

				@Override
				public void onFailed(VolleyErrorWrapper error) {
					mActionVerification.setEnabled(true);
					DanielToast.makeText(getActivity(), error.message).show();
				}
			});
			dataRequest.setShowDialog(false);
			queue.add(dataRequest);
		} else {
			DanielToast.makeText(getActivity(), "非法的手机号码")
				.show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ResetPasswordFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the analytics library can
		// time the page.
		MobclickAgent.onPageStart("ResetPasswordFragment");
	}

	@Override
	public void onDestroy() {
		// Stops the Timer thread and drops any queued tick or finish messages, so the handler
		// cannot touch views after the fragment is destroyed.
		countdownTimer.cancel();
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
