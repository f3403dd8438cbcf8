/*
 * Shows the details of one activity, chosen by the "act_id" argument. onLoadData requests the
 * details, onSuccess stores the response, and display fills the header, summary, organizer block
 * and submit button from it. Title bar icons trigger collect and share, and the organizer button
 * follows or unfollows the organizer. Each request callback updates the stored response in place,
 * so later taps toggle in the right direction without a refetch. The submit button opens the
 * enroll form with a request code. A successful result comes back to onActivityResult, which
 * reloads the details and refreshes the account data.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.api.OrganizeApi;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment_;
import com.torvefen.xiaodaow.helper.component.SocialComponent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ActDetailsResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.library.view.style.FontStyleTextView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.TimerUtils;

import retrofit.RetrofitError;

public class OnLineCollectFragment extends BaseFragment_<ActDetailsResponse> implements View.OnClickListener {
    /**
     * Guards against repeat requests. Each flag is set before a collect or subscribe request is
     * sent and cleared in that request's callbacks, so taps made while a request is running send
     * nothing.
     */
    private boolean mCollectRunning, mSubscribeRunning;
    /**
     * Null until the first onSuccess, which is why the click handlers check it before use;
     * callbacks later change its is_follow and organize.is_subscribe in place.
     */
    private ActDetailsResponse mActDetailsResponse;
    private String mActId;
    private int MAX_LINE = 5;//最大行数
    /**
     * Assigned in onCreateTitleBarMenu; display and the collect callback change its icon, so they
     * rely on the menu already existing.
     */
    private MenuItem mFollowMenu;
    /**
     * Built lazily on the first share tap after the details load, then reused for every later
     * share.
     */
    private SocialComponent.ShareContent mShareContent;
    private SocialComponent mSocialComponent;

    @Override
    protected void parserParams(Bundle arg) {
        // Used as given for the detail, collect and enroll calls, but parsed with Long.parseLong
        // for organizer follow calls, so it must be numeric there.
        mActId = arg.getString("act_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_activity_details);
        // Created here so that initializeShare can use it on the first share tap.
        mSocialComponent = new SocialComponent(getActivity(), "com.umeng.share");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // All three views go to onClick below, which dispatches on the view id.
        mViewHolder.setOnClickListener(R.id.xi_act_details_view_item, this);
        mViewHolder.setOnClickListener(R.id.xi_act_details_organizer_layout, this);
        mViewHolder.setOnClickListener(R.id.xi_act_details_organizer_button, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodUtils.hideMethod(getContext(), getView());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The vote section of the header layout is hidden because this screen does not use it.
        mViewHolder.setVisibility(R.id.xi_head_vote_layout, View.GONE);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The result comes back through the base class callback and reaches onSuccess below.
        ActivityApi.getActDetails(mActId, getCallback());
    }

    @Override
    public void onSuccess(ActDetailsResponse actDetailsResponse) throws Exception {
        super.onSuccess(actDetailsResponse);
        // Stored before display, because display checks this field rather than its parameter.
        mActDetailsResponse = actDetailsResponse;
        display(mActDetailsResponse);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // button1 is collect and button2 is share; onMenuClicked dispatches on these same ids.
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_collection, android.R.id.button1);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);
        mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button2) {
            // Any exception from building or opening the share is caught and reported, so a tap
            // cannot crash the fragment.
            try {
                initializeShare();
            } catch (Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_share_failed).show();
            }
        } else if (menuItem.getId() == android.R.id.button1) {
            onCollectClick();
        }
    }

    private void display(ActDetailsResponse fragmentAboutDetailsResponse) {
        if (mActDetailsResponse != null) {
            // An is_follow of 1 selects the highlighted collect icon; any other value gives the
            // plain icon.
            getCollectMenu().setIcon(mActDetailsResponse.is_follow == 1 ? R.mipmap.icon_voting_activity_details_collection_sel :
                    R.mipmap.icon_voting_activity_details_collection);
            mViewHolder.display(getContext(), R.id.xi_head_vote_img, fragmentAboutDetailsResponse.thumb, 0);
            mViewHolder.setText(R.id.xi_head_vote_title, fragmentAboutDetailsResponse.title);
            // Province, city and school name are joined with no separator, and each missing part
            // becomes an empty string. For example, province "A", city null and school null give
            // "A".
            mViewHolder.setText(R.id.xi_head_vote_province, nullIfEmpty(fragmentAboutDetailsResponse.province_name) + nullIfEmpty(fragmentAboutDetailsResponse.city_name) + nullIfEmpty((fragmentAboutDetailsResponse.school == null) ? "" : fragmentAboutDetailsResponse.school.name));
            mViewHolder.setVisibility(R.id.xi_pager_item_interval, View.GONE);
            // The close value is formatted as a timestamp to minute precision.
            CharSequence stopTime = TimerUtils.timestampFormat(fragmentAboutDetailsResponse.getClose(), "yyyy-MM-dd HH:mm");
            mViewHolder.setText(R.id.xi_head_vote_close, stopTime);

            mViewHolder.setText(R.id.xi_act_details_summary, Html.fromHtml(fragmentAboutDetailsResponse.summary));
            mViewHolder.display(getContext(), R.id.xi_act_details_organizer_logo, fragmentAboutDetailsResponse.organize.logo, 0);
            mViewHolder.setText(R.id.xi_act_details_organizer_name, fragmentAboutDetailsResponse.organize.name);
            mViewHolder.setVisibility(R.id.xi_act_details_authentication, fragmentAboutDetailsResponse.organize.authentication == 0 ? View.GONE : View.VISIBLE);
            setSubscriberState(fragmentAboutDetailsResponse.organize.is_subscribe);
            FontStyleTextView textView = mViewHolder.getView(R.id.xi_act_details_summary);
            // The summary is capped at MAX_LINE lines; the full content opens in BrowserFragment
            // from the view item.
            textView.setMaxLines(MAX_LINE);

            // The save button has five states. If is_apply is not 1, it shows ended and is
            // disabled. Otherwise is_sign 1 (submitted) or 2 (in progress) disables it, -2 shows
            // resubmit, and any other value shows submit; both of those last two are enabled.
            if (fragmentAboutDetailsResponse.is_apply == 1) {
                switch (fragmentAboutDetailsResponse.is_sign) {
                    case 1:
                        //已提交资料
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_ok);
                        mViewHolder.setEnabled(R.id.xi_online_save, false);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_on);
                        break;
                    case 2:
                        //提交中
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_ing);
                        mViewHolder.setEnabled(R.id.xi_online_save, false);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_off_ing);
                        break;
                    case -2:
                        //重新填写资料
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_registration_re);
                        mViewHolder.setEnabled(R.id.xi_online_save, true);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_off);
                        break;
                    default:
                        //提交资料
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_data);
                        mViewHolder.setEnabled(R.id.xi_online_save, true);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_off);
                }
            } else {
                //已结束
                mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_over);
                mViewHolder.setEnabled(R.id.xi_online_save, false);
                mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_off_ing);
            }

        }
    }

    /**
     * Returns the string unchanged, or an empty string when it is null, empty or exactly "无", so
     * the result is never null. For example, null and "无" both give "", and "B" gives "B".
     */
    public static String nullIfEmpty(String str) {
        String res = "";
        if (TextUtils.isEmpty(str)||str.equals("无")) {
            res = "";
        } else {
            res = str;
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed in the switch are ignored.
        switch (v.getId()) {
            case R.id.xi_act_details_view_item:
                viewDetailsClick();
                break;
            case R.id.xi_act_details_organizer_layout:
                organizeClick();
                break;
            case R.id.xi_act_details_organizer_button:
                subscriberClick();
                break;
        }
    }

    private void viewDetailsClick() {
        // Nothing happens while the details are still loading or when there is no content to show.
        if (mActDetailsResponse != null && !TextUtils.isEmpty(mActDetailsResponse.content)) {
            Bundle args = new Bundle();
            args.putString("content", mActDetailsResponse.content);
            jumpFragment(BrowserFragment.class, args);
        }
    }

    private void organizeClick() {
        if (mActDetailsResponse != null && mActDetailsResponse.organize != null && !TextUtils.isEmpty(mActDetailsResponse.organize.id)) {
            Bundle args = new Bundle();
            args.putString("organize_id", String.valueOf(mActDetailsResponse.organize.id));
            // The request code routes the organizer screen's result to onActivityResult, which
            // acts only on the enroll request code.
            jumpFragment(OrganizeCenterFragment.REQUEST_CODE, OrganizeCenterFragment.class, args);
        }
    }

    void subscriberClick() {
        if (mActDetailsResponse != null && mActDetailsResponse.organize != null && !mSubscribeRunning) {
            mSubscribeRunning = true;
            // true means the organizer is not yet subscribed, so the tap follows; an is_subscribe
            // of 1 makes the tap unfollow.
            boolean isSubscriber = mActDetailsResponse.organize.is_subscribe != 1;
            if (isSubscriber) {
                // Long.parseLong throws NumberFormatException if mActId is null or not a number,
                // and it does so before any request is sent.
                OrganizeApi.followOrganize(Long.parseLong(mActId), mActDetailsResponse.organize.id, getOrganizeSubscriber(true));
            } else {
                OrganizeApi.unfollowOrganize(Long.parseLong(mActId), mActDetailsResponse.organize.id, getOrganizeSubscriber(false));
            }
        }
    }

    /**
     * The captured direction lets a successful result write the matching is_subscribe value and
     * button label without fetching again.
     */
    private RetrofitCallback<ResultResponse> getOrganizeSubscriber(final boolean isFollow) {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                // Any status other than 1 becomes an exception thrown out of onSuccess, so none of
                // the lines below run for it.
                if (resultResponse.status != 1) {
                    throw new IllegalStateException();
                }
                hideLoading();
                if (isFollow) {
                    // Updating the stored response makes the next tap call the opposite endpoint.
                    mActDetailsResponse.organize.is_subscribe = 1;
                    setSubscriberState(1);
                    MaterialToast.makeText(getContext(), R.string.xs_subscribe_ok).show();
                } else {
                    mActDetailsResponse.organize.is_subscribe = 0;
                    setSubscriberState(0);
                    MaterialToast.makeText(getContext(), R.string.xs_subscribe_cancel).show();
                }
                mSubscribeRunning = false;
            }

            @Override
            protected void onFailure(RetrofitError error) {
                hideLoading();
                // The guard is cleared so the user can try again after a network error.
                mSubscribeRunning = false;
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
            }
        };
    }

    /**
     * A value of 1 means subscribed and shows the cancel label in gray; any other value shows the
     * subscribe label in green.
     */
    private void setSubscriberState(int subscriberState) {
        if (subscriberState == 1) {
            mViewHolder.setText(R.id.xi_act_details_organizer_button, R.string.xs_cancel_subscribe);
            mViewHolder.setBackgroundResource(R.id.xi_act_details_organizer_button, R.drawable.invite_button_green_ellipse_on);
            mViewHolder.setTextColorRes(R.id.xi_act_details_organizer_button, R.color.xc_gray$FF666666);
        } else {
            mViewHolder.setText(R.id.xi_act_details_organizer_button, R.string.xs_subscribe_now);
            mViewHolder.setBackgroundResource(R.id.xi_act_details_organizer_button, R.drawable.invite_button_green_ellipse_off);
            mViewHolder.setTextColorRes(R.id.xi_act_details_organizer_button, R.color.xc_green$FF40D894);
        }
    }

    /**
     * Bound through the injector above. It passes the activity id to the enroll form with a
     * request code, so a completed submit returns to onActivityResult.
     */
    @OnClick(R.id.xi_online_save)
    void submitData() {
        Bundle arg = new Bundle();
        arg.putString("act_id", mActId);
        FragmentParameter parameter = new FragmentParameter(OnLineEnrollFragment.class, arg);
        parameter.setRequestCode(OnLineEnrollFragment.REQUEST_CODE);
        jumpFragment(parameter);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_details;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful enroll triggers a reload, so the save button reflects the new is_sign. The
        // account info is then fetched again into AppStatusManager.
        if (requestCode == OnLineEnrollFragment.REQUEST_CODE && resultCode == OnLineEnrollFragment.RESULT_OK) {
            reload();
            UserApiV1.getLoginAccountInfo(AppStatusManager.getInstance().getUserId(), getUserDataInfoCallback());
        }
    }

    private RetrofitCallback<UserInfoResponse> getUserDataInfoCallback() {
        return new RetrofitCallback<UserInfoResponse>() {
            @Override
            protected void onSuccess(UserInfoResponse userInfoResponse) throws Exception {
                // The fetched account is written into both the login data and the album data held
                // by AppStatusManager.
                AppStatusManager.getInstance().updataLoginData(userInfoResponse);
                AppStatusManager.getInstance().updataAlbumData(userInfoResponse);
            }
        };
    }

    /**
     * Returns null if it is called before onCreateTitleBarMenu has run.
     */
    public MenuItem getCollectMenu() {
        return mFollowMenu;
    }

    public void onCollectClick() {
        if (!mCollectRunning && mActDetailsResponse != null) {
            // true when the activity is not followed yet; for example, an is_follow of 1 gives
            // false and the call removes the collection.
            boolean collect = (mActDetailsResponse.is_follow != 1);
            mCollectRunning = true;
            ActivityApi.CollectOrUnCollect(collect, mActId, getCollectSubscriber(collect));
        }
    }

    public void initializeShare() throws Exception {
        // The content is built only once; if the details have not loaded, nothing is shared.
        if (mShareContent == null && mActDetailsResponse != null) {
            mShareContent = new SocialComponent.ShareContent();
            mShareContent.setTitle(mActDetailsResponse.title);
            mShareContent.setShareContent(mActDetailsResponse.summary);
            mShareContent.setTargetUrl(mActDetailsResponse.web_url);
            mShareContent.setShareImage(new UMImage(getContext(), mActDetailsResponse.thumb));
            mSocialComponent.initializeShare(mShareContent);
        }
        // The share sheet opens only once content exists, whether it was just built or built on an
        // earlier tap.
        if (mShareContent != null) {
            mSocialComponent.share(getActivity());
        }
    }

    private RetrofitCallback<ResultResponse> getCollectSubscriber(final boolean isCollect) {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                // A status of 1 sets the stored is_follow to match the request; any other status
                // goes to onFailure, which shows the network toast, clears the guard and hides
                // loading.
                if (isCollect) {
                    if (resultResponse.status == 1) {
                        mActDetailsResponse.is_follow = 1;
                        MaterialToast.makeText(getContext(), "收藏成功").show();
                    } else {
                        onFailure(null);
                    }
                } else {
                    if (resultResponse.status == 1) {
                        mActDetailsResponse.is_follow = 0;
                        MaterialToast.makeText(getContext(), "取消成功").show();
                    } else {
                        onFailure(null);
                    }
                }
                // The icon is redrawn from is_follow on every path, so after a failed status it
                // still shows the old state.
                getCollectMenu()
                        .setIcon(mActDetailsResponse.is_follow == 1 ? R.mipmap.icon_voting_activity_details_collection_sel :
                                R.mipmap.icon_voting_activity_details_collection);
                mCollectRunning = false;
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                // Reached both from request errors and from onSuccess with a null error, so the
                // error argument is never read.
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                mCollectRunning = false;
                hideLoading();
            }
        };
    }
}
