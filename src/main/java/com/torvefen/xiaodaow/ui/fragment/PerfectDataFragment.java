/*
 * Collects a new user's avatar, sex and school after sign-in, submits them, then logs in and
 * connects the RongIMClient before opening the main activity. initData reads the sign-in
 * arguments, and when a logo URL is present it loads that image, saves the bitmap to a file and
 * uploads it; pictures chosen in the dialog go through the same upload. The school comes back from
 * SchoolSelectFragment through onActivityResult. immediatelyUse needs photoFile and a school
 * before it calls loadPage, and then onResponse calls login, which calls connectRongCloud, so each
 * step starts only after the one before it reports success.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.UploadFileTask;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.dao.bean.School;
import com.torvefen.xiaodaow.dao.domain.Account;
import com.torvefen.xiaodaow.dao.domain.ImmediatelyData;
import com.torvefen.xiaodaow.dao.domain.LoginData;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.PreferenceUtils;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.utils.rong.RongCloudEvent;
import com.torvefen.library.widget.CircleImageView;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.SelectPictureDialog;

import io.rong.imlib.RongIMClient;

import java.io.File;

public class PerfectDataFragment extends BaseFragment<ImmediatelyData> implements RadioGroup.OnCheckedChangeListener, SelectPictureDialog.PictureSelectHandler {

    /**
     * Request code that immediatelyUse passes to loadPage for the submit call.
     */
    public static final int REQUEST_PERFECT_DATA = 0;
    private static final int CODE_200 = 200;
    private static final int CODE_300 = 300;
    private static final int CODE_400 = 400;

    @InjectView(R.id.xi_perfect_data_school_select)
    TextView mActionSchoolSelect;

    @InjectView(R.id.xi_perfect_data_photo)
    CircleImageView mPhotoView;

    @InjectView(R.id.xi_perfect_data_sex_radio_group)
    RadioGroup mRadioGroup;

    /**
     * Both uploadPhoto and immediatelyUse call getTypeName on this, so they rely on initData
     * having found arguments.
     */
    private LoginType loginType;
    private String loginLogo;
    private String username;
    private String password;
    private String schoolName;
    private String schoolId;
    private String mid;
    /**
     * 0 means no choice yet, 1 means man and 2 means woman, matching both setSex and
     * onCheckedChanged.
     */
    private int sex = 0;
    private SelectPictureDialog pictureDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics time the page only while it is visible.
        MobclickAgent.onPageStart("PerfectDataFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PerfectDataFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perfect_data;
    }

    @Override
    protected Class<ImmediatelyData> getResponseClass() {
        return ImmediatelyData.class;
    }

    @Override
    protected void initViews() {
        getTitleBar().setTitle("注册");
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

    }

    @Override
    protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, so an absent "sex" leaves the radio group
        // unchecked.
        Bundle arguments = getArguments();
        if (arguments != null) {
            loginType = LoginType.valueOf(arguments.getInt("type"));
            loginLogo = arguments.getString("login_logo");
            sex = arguments.getInt("sex");
            mid = arguments.getString("mid");
            username = arguments.getString("username");
            password = arguments.getString("password");
        }
        // initListeners dereferences pictureDialog, so it must be created here before the handler
        // is set.
        pictureDialog = new SelectPictureDialog(this,getActivity());
        // A logo passed in from sign-in becomes the default avatar, so the user can submit without
        // picking a picture.
        if (loginLogo != null) {
            TKImageLoad.getLoader()
                    .displayServerImage(mPhotoView, loginLogo, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Save the loaded avatar to a file and upload it
                            photoFile = CommonUtils.saveBitmap(bitmap);
                            // saveBitmap can return null, and in that case a toast appears instead
                            // of an upload and photoFile stays null.
                            if (photoFile != null) {
                                uploadPhoto(photoFile);
                            }else {
                                DanielToast.makeText(getActivity(),"头像获取失败").show();
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
        }

        if(sex != 0) {
            setSex(sex);
        }
    }

    /**
     * Values other than 1 and 2 check no button but are still stored.
     */
    private void setSex(int sex) {
        if(sex == 1) {
            mRadioGroup.check(R.id.xi_perfect_data_sex_group_man);
        } else if(sex == 2) {
            mRadioGroup.check(R.id.xi_perfect_data_sex_group_woman);
        }
        // The value is stored directly because checking a button here may happen before
        // onCheckedChanged is attached as the listener.
        this.sex = sex;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mRadioGroup.setOnCheckedChangeListener(this);
        pictureDialog.setSelectHandler(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Ids other than the two sex buttons leave sex unchanged.
        switch (checkId) {
            case R.id.xi_perfect_data_sex_group_man:
                sex = 1;
                break;
            case R.id.xi_perfect_data_sex_group_woman:
                sex = 2;
                break;
        }
    }

    @OnClick(R.id.xi_perfect_data_photo)
    void selectPicture() {
        // Tapping the photo while the dialog is open closes it instead of stacking another dialog.
        if (pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        } else {
            pictureDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the dialog first, so camera or gallery results reach it
        // whatever the request code.
        pictureDialog.handleActivityResult(requestCode, resultCode, data);
        // Result of the school selection screen
        if (requestCode == SchoolSelectFragment.REQUEST_SCHOOL_SELECT && resultCode == SchoolSelectFragment.RESULT_SCHOOL_SELECTED) {
            // A selected-school result without an Intent is ignored and leaves the earlier choice
            // in place.
            if (data == null) {
                return;
            }
            School school = data.getParcelableExtra("school");
            if (school != null) {
                mActionSchoolSelect.setText(school.name);
                schoolName = school.name;
                // The numeric id is turned into a string, so the later isEmpty check passes once
                // any school is chosen.
                schoolId = school._id + "";
            }
        }
    }

    /**
     * Set by the logo load or by the picker before the upload starts; immediatelyUse checks only
     * whether it is set.
     */
    File photoFile;

    /**
     * Sends the avatar with the member id and login type to the Member logo endpoint, and on
     * status 1 shows the local file in mPhotoView. The file's name with its dots removed is used
     * both as the "photo" value and as the multipart key, so "avatar.jpg" becomes "avatarjpg" in
     * both places and the server can find the file part by the name given in "photo".
     */
    private void uploadPhoto(final File file) {
        if (file == null) {
            return;
        }
        RequestParameter parameter = new RequestParameter();
        parameter.put("mid", mid);
        parameter.put("type", loginType.getTypeName());
        parameter.put("photo", file.getName().replace(".", ""));
        parameter.put("" + file.getName().replace(".", ""), file);
        UploadFileTask<ResultData> fileTask = new UploadFileTask<ResultData>(
                ResultData.class,
                super.getUrl() + "dao.php/App/Member/logo", parameter,
                new ListenerWrapper() {
                    @Override
                    public void onResult(Object o) {
                        handleUploadResult((ResultData) o);
                    }

                    public void handleUploadResult(ResultData resultData) {
                        if (resultData != null) {
                            if (resultData.status == 1) {
                                // The check reads the field, while the image shown is the file
                                // captured by this call.
                                if (photoFile != null) {
                                    TKImageLoad.getLoader().displayFileImage(mPhotoView, file.getAbsolutePath());
                                }
                            } else {
                                DanielToast.makeText(getActivity(), resultData.msg).show();
                            }
                        } else {
                            DanielToast.makeText(getActivity(), "头像上传失败").show();
                        }
                    }

                    @Override
                    public void onFailed(VolleyErrorWrapper errorWrapper) {
                        // A network or server failure shows the wrapper's message and leaves the
                        // current image as it is.
                        DanielToast.makeText(getActivity(), errorWrapper.message).show();
                    }
                }
        );
        fileTask.start();
    }

    @OnClick(R.id.xi_perfect_data_school_group)
    void selectSchool() {
        FragmentParameter parameter = new FragmentParameter(SchoolSelectFragment.class);
        // The request code sends the picked school back through onActivityResult with
        // REQUEST_SCHOOL_SELECT.
        parameter.setRequestCode(SchoolSelectFragment.REQUEST_SCHOOL_SELECT);
        openFragment(parameter);
    }

    @OnClick(R.id.xi_perfect_data_immediately_use)
    void immediatelyUse() {
        // The avatar is checked before the school, so with both missing the user sees only the
        // avatar prompt.
        if(photoFile == null) {
            DanielToast.makeText(getActivity(), "请选择头像").show();
            return;
        }
        if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(schoolId)) {
            DanielToast.makeText(getActivity(), "请选择学校").show();
            return;
        }

        parameter = new RequestParameter();
        parameter.put("mid", mid);
        // CommonUtils.formatSex converts the 0/1/2 code; sex is still 0 here if no button was ever
        // chosen.
        parameter.put("sex", CommonUtils.formatSex(sex));
        parameter.put("type", loginType.getTypeName());
        parameter.put("school", schoolId);
        // The response arrives in onResponse or onRequestError.
        loadPage(REQUEST_PERFECT_DATA, parameter);
    }

    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Index/perfect";
    }

    @Override
    public void onResponse(ImmediatelyData immediatelyData) {
        super.onResponse(immediatelyData);
        if (immediatelyData != null) {
            if (immediatelyData.status == 1) {
                // For every login type except FENVAVEX, the credentials come from the response,
                // and both username and password take immediatelyData.username.
                if (loginType != LoginType.FENVAVEX) {
                    username = immediatelyData.username;
                    password = immediatelyData.username;
                }
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

                }
                // Login runs on every status-1 response, with whatever username and password hold
                // at that point.
                login(username, password, loginType);
            } else {
                DanielToast.makeText(getActivity(), immediatelyData.msg).show();
            }
        } else {
            DanielToast.makeText(getActivity(), "数据解析出错").show();
        }
    }

    @Override
    protected void onRequestError(VolleyErrorWrapper errorWrapper) {
        super.onRequestError(errorWrapper);
        DanielToast.makeText(getActivity(), errorWrapper.message).show();
    }

    /**
     * Posts the credentials to the login endpoint and passes a valid account on to
     * connectRongCloud. The request goes straight onto the shared queue with its dialog turned
     * off, so nothing blocks the screen while it runs.
     */
    private void login(final String username, final String password, final LoginType type) {
        RequestParameter parameter = new RequestParameter();
        parameter.put("password", password);
        parameter.put("username", username);
        JsonDataRequest<LoginData> loginRequest = new JsonDataRequest<LoginData>(
                LoginData.class,
                1, // POST
                super.getUrl() + "dao.php/App/Index/login", parameter,
                new ListenerWrapper() {
                    @Override
                    public void onResult(Object o) {
                        handleLoginResult((LoginData) o);
                    }

                    public void handleLoginResult(LoginData loginData) {
                        if (loginData != null) {
                            if (loginData.status == 1) {
                                final Account account = loginData.data;
                                // An account without both mid and token cannot connect to
                                // RongIMClient, so the chain stops here with a toast.
                                if (account != null && !TextUtils.isEmpty(account.mid) && !TextUtils.isEmpty(account.token)) {
                                    connectRongCloud(account, type, username, password);
                                } else {
                                    DanielToast.makeText(getActivity(), "无法获取用户信息").show();
                                }
                            } else {
                                DanielToast.makeText(getActivity(), loginData.msg).show();
                            }
                        } else {
                            DanielToast.makeText(getActivity(), "数据解析出错").show();
                        }
                    }

                    @Override
                    public void onFailed(VolleyErrorWrapper errorWrapper) {
                        DanielToast.makeText(getActivity(), errorWrapper.message).show();
                    }
                });
        loginRequest.setShowDialog(false);
        queue.add(loginRequest);
    }

    /**
     * Connects RongIMClient with the account token and finishes sign-in only when the callback
     * reports success.
     */
    private void connectRongCloud(final Account account, final LoginType type, final String username, final String password) {
        XDApplication.getInstance().connectRong(account.token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // The account from the server is given the local username before it is stored as
                // the application-wide current account.
                account.username=username;
                XDApplication.getInstance().account = account;
                XDApplication.getInstance().loginType = type;
                // Credentials and token are saved to preferences only for FENVAVEX, which is the
                // only type whose username and password come from the arguments and not from the
                // response.
                if (type == LoginType.FENVAVEX) {
                    PreferenceUtils.putString(getActivity(), "login_logo", account.photo);
                    PreferenceUtils.putString(getActivity(), "username", username);
                    PreferenceUtils.putString(getActivity(), "password", password);
                    PreferenceUtils.putString(getActivity(), "LOGIN_TOKEN", account.token);
                }
                XDApplication.getInstance().updateUsername(username);
                Intent intent = new Intent(getActivity(), VitalActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing VitalActivity
                // in the task, so the sign-in screens do not stay on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                goBack();
                // Runs after goBack and still reads getActivity, so it depends on the fragment not
                // yet being detached at this point.
                RongCloudEvent.init(getActivity());
            }

            @Override
            public void onError(ErrorCode errorCode) {
                DanielToast.makeText(getActivity(), "登录失败:" + errorCode.getMessage()).show();
            }
        });
    }

    @Override
    public void onPictureSelected(SelectPictureDialog dialog, File file) {
        // photoFile is set before the upload result arrives, so a failed upload still lets
        // immediatelyUse pass its avatar check.
        photoFile = file;
        uploadPhoto(photoFile);
        pictureDialog.dismiss();
    }

    @Override
    public void onPictureError(SelectPictureDialog dialog, String message) {
        DanielToast.makeText(getActivity(),message).show();
        // The dialog closes on error too, so the user must tap the photo again to retry.
        pictureDialog.dismiss();
    }
}
