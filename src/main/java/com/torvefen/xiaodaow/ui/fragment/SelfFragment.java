/*
 * Shows the signed-in user's profile header and friend, follow and fan counts, and links each row
 * to another screen. The header's photo, sex-based background and nickname come from
 * AppStatusManager's cached login account. It is drawn once in onPrepare and again after fresh
 * account info arrives. The counts come from the SelfResponse that onLoadData requests. Returning
 * from the edit screen with an OK result calls onLoadData again, which refreshes both the counts
 * and the header.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.cms.utils.BitmapLoadUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.exception.DbException;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.SelfResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.pager.SelfSubscriberFragment;
import com.torvefen.library.utils.RegexUtils;

/**
 * 我
 */
public class SelfFragment extends BaseFragment<SelfResponse> {

    @InjectView(R.id.xi_toolbar_center_title)
    protected TextView mTitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(getString(R.string.xs_tab_main_self));
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Fills the centred toolbar title as well, since setTitle in onCreate does not write to
        // mTitleView.
        mTitleView.setText(getString(R.string.xs_tab_main_self));
        display();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_self;
    }

    @Override
    public void onLoadData() {
        // Starts two independent requests, one for the counts and one for the account info. They
        // update different views, so they may finish in either order.
        UserDataApi.getMeData(getCallback());
        UserApiV1.getLoginAccountInfo(AppStatusManager.getInstance().getUserId(),getUserDataInfoCallback());
    }

    private RetrofitCallback<UserInfoResponse> getUserDataInfoCallback(){
        return new RetrofitCallback<UserInfoResponse>() {
            @Override
            protected void onSuccess(UserInfoResponse userInfoResponse) throws Exception {
                // Stores the new login and album data before display runs, because display reads
                // only from AppStatusManager.
                AppStatusManager.getInstance().updataLoginData(userInfoResponse);
                AppStatusManager.getInstance().updataAlbumData(userInfoResponse);
                display();
            }
        };

    }
    /**
     * Everything here comes from the cached login account. A sex of 1 picks the man colour, and
     * any other value picks the woman colour.
     */
    private void display(){
        mViewHolder.display(getContext(), R.id.xi_personal_info_photo, BitmapLoadUtils.getSmallPhotoUrl(AppStatusManager.getInstance().getLoginAccount().getHeadPortrait()), 0);
        mViewHolder.setBackgroundResource(R.id.xi_self_layout,AppStatusManager.getInstance().getLoginAccount().getSex() == 1 ? R.color.xc_selfpager_info_man : R.color.xc_selfpager_info_woman);
        mViewHolder.setText(R.id.xi_personal_info_nickname, AppStatusManager.getInstance().getLoginAccount().getNickname());
    }

    @Override
    public void onSuccess(SelfResponse response) throws DbException {
        // Each count is appended to "" to make a string, so a count of 12 shows as "12".
        if(response != null){
            mViewHolder.setText(R.id.xi_personal_friends_number, response.mSelfResponse.mPeopleCount.mfriends_count +"");
            mViewHolder.setText(R.id.xi_personal_follow_number, response.mSelfResponse.mPeopleCount.mfollow_count +"");
            mViewHolder.setText(R.id.xi_personal_fans_number, response.mSelfResponse.mPeopleCount.mfollowers_count +"");
        }
    }

    @OnClick(R.id.xi_self_layout)
    void editDataClick1(){
        // Opens the editor with REQUEST_CODE so onActivityResult can recognise its result and
        // reload.
        jumpFragment(EditDataFragment.REQUEST_CODE, EditDataFragment.class);
    }

    @OnClick(R.id.xi_personal_info_editing_data_layout)
    void editDataClick2(){
        jumpFragment(EditDataFragment.REQUEST_CODE, EditDataFragment.class);
    }

    @OnClick(R.id.xi_personal_info_my_friends_layout)
    void my_friendsClick(){
        jumpFragment(MyFriendFragment.class);
    }
    @OnClick(R.id.xi_personal_info_my_concern_layout)
    void my_concernClick(){
        jumpFragment(MyFollowFragment.class);
    }
    @OnClick(R.id.xi_personal_info_my_fans_layout)
    void my_fansClick(){
        jumpFragment(MyFansFragment.class);
    }
    @OnClick(R.id.xi_personal_info_act_layout)
    void selfActClick(){
        jumpFragment(SelfSubscriberFragment.class);
    }
    @OnClick(R.id.xi_personal_info_organize_layout)
    void selfOrganizeClick(){
        Bundle bundle = new Bundle();
        // The signed-in user's id is passed under "id".
        bundle.putLong("id",AppStatusManager.getInstance().getUserId());
        jumpFragment(SelfTabActivitysFragment.class,bundle);
    }
    @OnClick(R.id.xi_personal_info_setting_layout)
    void settingClick(){
        //判断登录账号是否为手机号
        if(RegexUtils.matcherPhone(AppStatusManager.getInstance().getLoginAccount().getUsername())){
            Bundle bundle = new Bundle();
            bundle.putString("phone",AppStatusManager.getInstance().getLoginAccount().getUsername());
            jumpFragment(SettingFragment.class,bundle);
        }else{
            jumpFragment(SettingFragment.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request code with its OK result triggers a reload, and other
        // results are ignored.
        if(requestCode == EditDataFragment.REQUEST_CODE && resultCode == EditDataFragment.RESULT_OK){
            onLoadData();
        }
    }



}
