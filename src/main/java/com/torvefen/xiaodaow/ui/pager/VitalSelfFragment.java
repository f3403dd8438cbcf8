/*
 * Shows the current account's profile on a pull-to-refresh page and opens related pages from it.
 * onActivityReady sends the account's mid to getUrl, and the base class parses the reply as
 * PersonalInfoData. onResponse stores that reply in personalInfo and fills the nickname, signature
 * and images; both it and onRequestError end the refresh. A pull at the top of the scroll view, or
 * a matching activity result, repeats the same load. Some click handlers read personalInfo and do
 * nothing until data has arrived.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrFragment;
import com.torvefen.xiaodaow.dao.domain.Account;
import com.torvefen.xiaodaow.dao.domain.PersonalInfoData;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.fragment.EditDataFragment;
import com.torvefen.xiaodaow.ui.fragment.NameCardFragment;
import com.torvefen.xiaodaow.ui.fragment.ResumeFragment;
import com.torvefen.xiaodaow.ui.fragment.SelfActFragment;
import com.torvefen.xiaodaow.ui.fragment.SelfOrganizerFragment;
import com.torvefen.xiaodaow.ui.fragment.SettingFragment;
import com.torvefen.xiaodaow.ui.fragment.UpdatePasswordFragment;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.library.widget.CircleImageView;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.PtrScrollView;

import in.srain.cube.views.ptr.PtrFrameLayout;

// 作用：显示个人信息
public class VitalSelfFragment extends BasePtrFragment<PersonalInfoData> {

    /**
     * Matched against the result code, not the request code, in onActivityResult: a page that
     * finishes with 1364 as its result, or the profile editor's save (its RESULT_OK), makes this
     * screen reload. It is public and not final, so any code can change it.
     */
    public static int resultRequestCode = 1364;

    @InjectView(R.id.xi_personal_info_photo)
    CircleImageView mActionPhoto;//头像
    @InjectView(R.id.xi_personal_info_nickname)
    TextView mNickname;//昵称
    @InjectView(R.id.xi_personal_info_signature)
    TextView mSignature;//签名
    @InjectView(R.id.xi_personal_info_head_background)
    ImageView mHeadBackgroundLayout;//背景图
    @InjectView(R.id.xi_personal_info_ptr)
    PtrScrollView mScrollView;//刷新插件

    /**
     * Null until the first non-null response; nameCardClick and dynamicClick return silently while
     * it is null, and a later null response keeps the old value.
     */
    private PersonalInfoData personalInfo;//个人信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.xi_personal_info_name_card_layout)//跳转到：我的名片，并传2个参数至下个页面
    void nameCardClick() {
        if (personalInfo == null) {
            return;
        }
        FragmentParameter p = new FragmentParameter(NameCardFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", personalInfo.name);
        bundle.putString("url", personalInfo.url);
        p.setArguments(bundle);
        openFragment(p);
    }

    @OnClick(R.id.xi_personal_info_resume_layout)//跳转到：个人履历
    void resumeClick() {
        openFragment(new FragmentParameter(ResumeFragment.class));
    }

    @OnClick(R.id.xi_personal_info_editing_data_layout)//跳转到：编辑个人资料
    void editDataClick() {
        FragmentParameter p = new FragmentParameter(EditDataFragment.class);
        // The request code routes the editor's result back to onActivityResult, where
        // EditDataFragment.RESULT_OK triggers a reload.
        p.setRequestCode(EditDataFragment.REQUEST_CODE);
        openFragment(p);
    }

    @OnClick(R.id.xi_personal_info_update_password_layout)//跳转到：修改密码，并传1参
    void updatePasswordClick() {
        Account account = XDApplication.getInstance().account;
        if (account == null || TextUtils.isEmpty(account.username)) {
            DanielToast.makeText(getActivity(), "该账户类型不支持密码修改!").show();
            return;
        }
        // 只有手机号格式的账号才支持修改密码
        if (!account.username.matches("1[0-9]{10}")) {
            DanielToast.makeText(getActivity(), "该账户类型不支持密码修改!").show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("change_background", true);
        FragmentParameter p = new FragmentParameter(UpdatePasswordFragment.class);
        p.setArguments(bundle);
        openFragment(p);
    }

    @OnClick(R.id.xi_personal_info_dynamic_layout)//跳转到：动态，并传4个参数
    void dynamicClick() {
        if (personalInfo == null) {
            return;
        }
        FragmentParameter p = new FragmentParameter(SelfDynamicFragment.class);
        Bundle bundle = new Bundle();
        // The numeric id is passed as text under key_member_id, e.g. 42 becomes "42".
        bundle.putString("key_member_id", Integer.toString(personalInfo._id));
        bundle.putString("key_head_logo", personalInfo.logo);
        bundle.putString("key_nickname", personalInfo.nickname);
        bundle.putString("key_signature", personalInfo.signature);
        p.setArguments(bundle);
        openFragment(p);
    }

    @OnClick(R.id.xi_personal_info_act_layout)//跳转到：活动
    void selfActClick() {
        openFragment(new FragmentParameter(SelfActFragment.class));
    }

    @OnClick(R.id.xi_personal_info_organize_layout)//跳转到：我的社团
    void selfOrganizeClick() {
        openFragment(new FragmentParameter(SelfOrganizerFragment.class));
    }

    @OnClick(R.id.xi_personal_info_setting_layout)//跳转到：设置
    void settingClick() {
        openFragment(new FragmentParameter(SettingFragment.class));
    }

    @Override
    protected void initViews() {
        // getVitalActivity returns null for any other host, so this line expects the fragment to
        // sit in a VitalActivity.
        getVitalActivity().getTitleBar().hide();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    public VitalActivity getVitalActivity() {
        return (this.getActivity() instanceof VitalActivity) ? (VitalActivity) this.getActivity() : null;
    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();
        // A new parameter is built on every call and page 0 is requested each time, which is how
        // onRefreshBegin reloads from the start.
        parameter = new RequestParameter();
        parameter.put("mid", XDApplication.getInstance().account.mid);
        loadPage(0, this.parameter);
    }

    @Override
    public void onResponse(PersonalInfoData personalInfo) {
        // A null response leaves the shown data untouched, but the refresh header and loading
        // indicator are still cleared so neither stays visible.
        if (personalInfo != null) {
            this.personalInfo = personalInfo;
            showPersonalInfo(this.personalInfo);
        }
        ptrLayout.refreshComplete();
        setLoadingVisible(false);
    }

    private void showPersonalInfo(PersonalInfoData info) {
        mNickname.setText(info.nickname);
        mSignature.setText(info.signature);
        // The same logo URL is loaded into both the round photo and the header background image.
        TKImageLoad.getLoader().loadBlurred(mActionPhoto, mHeadBackgroundLayout, info.logo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either result code starts a refresh, and the null check skips it when the refresh layout
        // does not exist yet. autoRefresh begins a refresh as if the user had pulled.
        if ((resultCode == resultRequestCode || resultCode == EditDataFragment.RESULT_OK) && ptrLayout != null) {
            ptrLayout.autoRefresh();
        }
    }

    @Override
    protected void onRequestError(VolleyErrorWrapper errorWrapper) {
        super.onRequestError(errorWrapper);
        // Failure ends the refresh just as onResponse does, keeping whatever was shown before.
        ptrLayout.refreshComplete();
        setLoadingVisible(false);
    }

    @Override
    protected String getUrl() {
        // Appends the member-info endpoint path to the base address supplied by the superclass.
        return super.getUrl() + "dao.php/App/Member/get_main_info";
    }

    @Override
    protected Class<PersonalInfoData> getResponseClass() {
        // Tells the base class which type to parse the response into before onResponse receives
        // it.
        return PersonalInfoData.class;
    }

    /*
     * 滚动到顶部时才允许下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // When the content is scrolled down, a downward drag scrolls it back instead of starting a
        // refresh.
        return this.mScrollView.isAtTop();
    }

    /*
     * 刷新，重头加载
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reruns the initial load: onActivityReady rebuilds the parameter, calls the superclass's
        // onActivityReady again and requests page 0.
        onActivityReady();
    }

}
