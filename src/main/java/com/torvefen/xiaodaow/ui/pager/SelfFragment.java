/*
 * Shows the signed-in user's own profile page. Avatar, nickname with a sex icon, school, signature
 * and background image come from AccountManager's user info, and friend, follow, fan, coin and
 * money counts come from the server. Each onResume redraws from that user info and requests the
 * counts with getMeData; a count response given to onSuccess is stored, fills the counters and
 * triggers another redraw. Tapping a row opens its screen, but the shop, money and resume rows
 * need data from the count response and do nothing until it arrives. Changing the background runs
 * a chain of image picking, upload, profile update and account reload, then saves the new user
 * info and redraws.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.SchoolCache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserCountInfoResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.activity.CreditActivity;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedListFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.EditDataFragment2;
import com.torvefen.xiaodaow.ui.fragment.personal.MyFansFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.MyFollowFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.MyFriendFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.SelfResumeFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.SelfTabActivityFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.money.SelfMoneyFragment;
import com.torvefen.xiaodaow.ui.fragment.setting.SettingFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人
 */
public class SelfFragment extends BaseMainPager<UserCountInfoResponse> implements SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.xi_swipe_pull_to)
    ImprovedSwipeLayout mImprovedSwipeLayout;

    /**
     * Last non-null count response; it stays null until the first one arrives, and clickShop and
     * OnClickInvite skip while it is null.
     */
    private UserCountInfoResponse countInfoResponse;
    /**
     * Resume address from the last count response; selfResumeClick does nothing while it is null
     * or empty.
     */
    private String mResumeUrl;
    /**
     * Set by getMainActivity the first time the host turns out to be a MainActivity.
     */
    private MainActivity mMainActivity;

    public static void launch(Fragment fragment) {
        CommonUtils.jumpFragment(fragment, SelfFragment.class);
    }

    @Override
    protected boolean isLazyMode() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_self;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // When the page is opened inside a reuse activity, its action bar is hidden and the page's
        // own back button is shown instead.
        if (getReuseActivity()!=null){
            getReuseActivity().setActionBarVisiable(View.GONE);
            mViewHolder.setVisibility(R.id.xi_self_back,View.VISIBLE);
        }
        // Any return value of this call is not used here.
        UserApiV1.getLoginAccountInfoCache();
        mImprovedSwipeLayout.setOnRefreshListener((net.evtatec.widget.swiperefresh.SwipeRefreshLayout.OnRefreshListener) this);
    }

    @Override
    public void onResume() {
        // The page is drawn from cached account data at once, then fresh counts are requested, so
        // coming back from an edit screen updates the page.
        super.onResume();
        display();
        onLoadData();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right away, not when the load finishes.
        mImprovedSwipeLayout.setRefreshing(false);
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // Loads nothing when there is no account manager or no user info; the reply goes to the
        // base pager's callback.
        if (AccountManager.getInstance() != null && AccountManager.getInstance().getUserInfo() != null)
            UserApiV1.getMeData(AccountManager.getInstance().getUserInfo().getId(), getCallback());
    }

    /**
     * Needs AccountManager to hold user info, because every field is read from it directly.
     */
    private void display() {
        mViewHolder.displayLogo(getContext(), R.id.xi_personal_info_photo, AccountManager.getInstance().getUserInfo().getLogo());
        mViewHolder.setText(R.id.xi_personal_info_nickname, AccountManager.getInstance().getUserInfo().getNickname());
        //获取当前nickname的TextView
        TextView mTextView = mViewHolder.getView(R.id.xi_personal_info_nickname);
        //设置图片和文字间的间隔
        mTextView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(R.dimen.padding_nick_name_drawable));
        // Sex value 1 gets the male icon; any other value, 0 included, gets the female icon.
        if (AccountManager.getInstance().getUserInfo().getSex() == 1) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.details_male_icon);
            //在昵称右侧显示性别图标
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.details_female_icon);
            //在昵称右侧显示性别图标
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // This only ever hides the morning layout and never shows it again, so once hidden it
        // stays hidden for the life of the view.
        if (AccountManager.getInstance().getUserInfo().getIs_show_red_envelope_share()!=1){
            mViewHolder.setVisibility(R.id.xi_moring_layout,View.GONE);
        }
        // is_new equal to 1 shows the badge and sets the main activity's self marker to 1; any
        // other value clears both. morningGift clears the same flag.
        if (AccountManager.getInstance().getUserInfo().getIs_new()==1){
            mViewHolder.setVisibility(R.id.xi_moring_icon,View.VISIBLE);
            if (getMainActivity()!=null){
                getMainActivity().setSelfMore(1);
            }
        }else{
            mViewHolder.setVisibility(R.id.xi_moring_icon,View.GONE);
            if (getMainActivity()!=null){
                getMainActivity().setSelfMore(0);
            }
        }
        // The interact_color mipmap is passed as the fallback image for the background.
        mViewHolder.displayOrigin(getContext(), R.id.xi_self_bj, AccountManager.getInstance().getUserInfo().bgimg, R.mipmap.interact_color);
        // The school looked up is kept in the field until the account names another (a school
        // changed in the profile editor). A null result is retried on the next display.
        if (school == null || school.getId() != AccountManager.getInstance().getUserInfo().school) {
            school = SchoolCache.getInstance().getSchoolById(AccountManager.getInstance().getUserInfo().school);
        }
        // Shows empty text when no school was found.
        mViewHolder.setText(R.id.xi_guest_job, school != null ? school.getName() : "");
        mViewHolder.setText(R.id.xi_guest_sign, StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().sign) ? "" : AccountManager.getInstance().getUserInfo().sign);
        // Tapping the background edit button starts the picker-and-upload chain in saveBj.
        mViewHolder.setOnClickListener(R.id.xi_self_bj_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBj();
            }
        });
    }

    /**
     * The last school looked up, compared by id with the account's school on each display.
     */
    private School school;

    @Override
    public void onSuccess(UserCountInfoResponse countInfoResponse) {
        // A null response is ignored, and the previous counts stay on screen.
        if (countInfoResponse != null) {
            this.countInfoResponse = countInfoResponse;
            mResumeUrl = countInfoResponse.getResumeUrl();
            mViewHolder.setText(R.id.xi_personal_friends_number, "" + countInfoResponse.getCount().getFriends_count());
            mViewHolder.setText(R.id.xi_personal_follow_number, "" + countInfoResponse.getCount().getFollow_count());
            mViewHolder.setText(R.id.xi_personal_fans_number, "" + countInfoResponse.getCount().getFollowers_count());
            // Rendered as HTML so only the number is coloured. For example, gold 25 becomes a
            // coloured "25" followed by D币, and %d needs getGold to be an integer type.
            mViewHolder.setText(R.id.xi_personal_info_gold, Html.fromHtml(String.format("<font color=\"#fb7157\">%d</font>D币", countInfoResponse.getGold())));
            mViewHolder.setText(R.id.xi_personal_info_invite, ResourceUtils.getString(R.string.xs_habit_gift_$s_money, "" + countInfoResponse.getMoneyString()));
            // Redraws the profile as well, so the badge and school reflect any change to the
            // cached account.
            display();
        }
    }

    @OnClick(R.id.xi_self_back)
    void clickBack(){
        onGoBack();
    }

    @OnClick(R.id.xi_self_edit_btn)
    void editDataClick1() {
        EditDataFragment2.lanuch( getContext());
    }

    @OnClick(R.id.xi_personal_info_my_friends_layout)
    void my_friendsClick() {
        jumpFragment(MyFriendFragment.class);
    }

    @OnClick(R.id.xi_personal_info_my_concern_layout)
    void my_concernClick() {
        jumpFragment(MyFollowFragment.class);
    }

    @OnClick(R.id.xi_personal_info_my_fans_layout)
    void my_fansClick() {
        jumpFragment(MyFansFragment.class);
    }

    @OnClick(R.id.xi_personal_club)
    void selfActClick() {
        UIHelper.ShowOrganizations(getContext(), AccountManager.getInstance().getUserInfo().getId());
    }

    @OnClick(R.id.xi_personal_info_gold_layout)
    void clickShop() {
        // Before the first count response there are no shop URLs, so the tap is ignored.
        if (countInfoResponse != null) {
            CreditActivity.launch(getActivity(), countInfoResponse.getExchange_url(), countInfoResponse.getIntroduction_url());
        }
    }

    @OnClick(R.id.xi_personal_invite_layout)
    void OnClickInvite() {
        if (countInfoResponse != null) {
            SelfMoneyFragment.lanuch(getContext(), countInfoResponse.getMoney());
        }
    }

    @OnClick(R.id.xi_personal_resume_info_layout)
    void selfResumeClick() {
        if (!TextUtils.isEmpty(mResumeUrl)) {
            Bundle bundle = new Bundle();
            // The resume address reaches SelfResumeFragment under the "url" key.
            bundle.putString("url", mResumeUrl);
            CommonUtils.jumpFragment(getContext(), SelfResumeFragment.class, bundle);
        }

    }

    @OnClick(R.id.xi_personal_info_activity_layout)
    void selfOrganizeClick() {
        SelfTabActivityFragment.lanuch(getContext(), AccountManager.getInstance().getUserInfo().getId());
    }

    @OnClick(R.id.xi_personal_status_layout)
    void statusClick() {
        UIHelper.showStatusFragment(getContext(), AccountManager.getInstance().getUserInfo().getId());
    }

    @OnClick(R.id.xi_personal_info_setting_layout)
    void settingClick() {
        jumpFragment(SettingFragment.class);
    }

    @OnClick(R.id.xi_personal_info_data)
    void statusData() {
        HabitPostFeedListFragment.launch(getFragment());
    }
    @OnClick(R.id.xi_moring_personal_invite_layout)
    void morningGift(){
        // Opens the share link first, then clears is_new on the cached user info and hides the
        // badge. Clearing the flag keeps later display calls from showing the badge until the user
        // info is replaced.
        UIHelper.openUrl(getContext(),AccountManager.getInstance().getUserInfo().getShare_red_envelope_url());
        AccountManager.getInstance().getUserInfo().setIs_new(0);
        mViewHolder.setVisibility(R.id.xi_moring_icon, View.GONE);
        if (getMainActivity()!=null){
            getMainActivity().setSelfMore(0);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker must get every result, or saveBj's callback never fires; only
        // requestCode 1010 with resultCode 1011 also reloads the counts.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == 1011) {
            onLoadData();
        }
    }

    public void saveBj() {
        // The .0 forces floating-point division, so 320 / 512.0 gives 0.625; plain 320 / 512 would
        // be 0. Only the first chosen path is uploaded, and an empty choice does nothing.
        ImagePickerHelper.getInstance().execute(getActivity(), 1, (float) (320 / 512.0), new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                if (!ArrayUtils.isEmpty(filePath)) {
                    uploadImg(filePath.get(0).path);
                }
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(SelfFragment.this.getContext(), R.string.xs_upload_image_error).show();
            }
        });
    }

    public void uploadImg(String filePath) {
        // Each step starts only after the one before it succeeds: upload the file, send the first
        // returned string to modifyPersonInfo, then reload the account through
        // getAccountInfoSubscriber.
        ImageUploadFactory.getInstance().startPostImage(filePath, new PostImageTask() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onFailure(TaskException exception) {
                // Shows the task exception's own message to the user.
                MaterialToast.makeText(SelfFragment.this.getContext(), exception.getMessage()).show();
            }

            @Override
            protected void onSuccess(List<String> result) throws Exception {
                // An empty upload result stops the chain with no message.
                if (!ArrayUtils.isEmpty(result)) {
                    UserApiV1.modifyPersonInfo(result.get(0), new RetrofitCallback<ResultResponse>() {

                        @Override
                        protected void onFailure(Throwable error) {
                            MaterialToast.makeText(SelfFragment.this.getContext(), R.string.xs_upload_image_error).show();
                        }

                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            UserApiV1.getLoginAccountInfo(AccountManager.getInstance().getUserInfo().getId(), getAccountInfoSubscriber());
                        }
                    });
                }
            }
        });
    }

    /**
     * On success, the loading view is hidden, the new user info is saved and the page redrawn;
     * failures are ignored.
     */
    public RetrofitStateCallback<UserInfoResponse> getAccountInfoSubscriber() {
        return new RetrofitStateCallback<UserInfoResponse>(this) {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                SelfFragment.this.hideLoading();
                try {
                    AccountManager.getInstance().saveUserInfo(userInfoResponse);
                } catch (CacheException e) {
                    // A failed cache save is only logged, under EditDataFragment2's class, and
                    // display still runs with whatever AccountManager holds.
                    NetLog.error(EditDataFragment2.class, "getLoginAccountInfo", e.getMessage());
                }
                display();
            }

            @Override
            protected void onFailure(ResultResponse error) {
            }

        };
    }

    @Override
    public MainActivity getMainActivity(){
        // Returns null while the host is not a MainActivity, so every caller checks the result
        // before using it.
        if (mMainActivity==null) {
            if(!(getActivity() instanceof MainActivity)){
                return null;
            }
            mMainActivity=(MainActivity)getActivity();
        }
        return mMainActivity;
    }
}
