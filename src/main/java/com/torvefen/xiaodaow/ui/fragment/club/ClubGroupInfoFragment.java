/*
 * Shows one club group's page with a zooming header, the group's details and a join or leave
 * button. lanuch packs the club and group ids into a bundle that parserParams reads back. A
 * ClubGroupHeader built from those ids loads the data and reports back through onHeaderSuccess,
 * which fills in the logo and chooses the buttons by the user's role. Bus events either reload the
 * page or patch the header's cached model in place. Leaving the group takes a server call followed
 * by an IM notification change.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupInfoModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupSetModel;
import com.torvefen.xiaodaow.ui.fragment.club.header.ClubGroupHeader;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubGroupEvent;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.utils.CommonUtils;

import io.rong.imkit.utils.ConversationUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ClubGroupInfoFragment extends BaseFragment<ClubGroupInfoModel> implements AbsBaseHeader.onHeaderLoadListener {

    @InjectView(R.id.xi_pullzoom_scrool)
    PullToZoomScrollViewEx mPullToZoomScrollViewEx;


    private static final String CLUB_ID = "club.id";
    private static final String GROUP_ID = "group.id";

    /**
     * Both ids are 0 when the bundle lacks their keys, because Bundle.getLong defaults to 0.
     */
    private long mClubId;
    private long mClubGroupId;

    ImageView mLogo;

    private ClubGroupHeader mClubGroupHeader;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_group_info;
    }

    /**
     * Opens this fragment through CommonUtils.jumpFragment. The two ids travel under CLUB_ID and
     * GROUP_ID, the same keys parserParams reads.
     */
    public static void lanuch(Context context, long mClubId, long mClubGroupId) {
        Bundle bundle = new Bundle();
        bundle.putLong(CLUB_ID, mClubId);
        bundle.putLong(GROUP_ID, mClubGroupId);
        FragmentParameter mFragmentParameter = new FragmentParameter(ClubGroupInfoFragment.class, bundle);
        CommonUtils.jumpFragment(context, mFragmentParameter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null) {
            mClubId = arg.getLong(CLUB_ID);
            mClubGroupId = arg.getLong(GROUP_ID);
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The fragment is registered here and unregistered in onDestroy, so events reach it from
        // layout until destruction.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_group_title);
        // The header is given the ids held at this moment and this fragment as its load listener.
        // setPullViewScrool and onLoadData both use mClubGroupHeader, so they must not run before
        // this line.
        mClubGroupHeader = new ClubGroupHeader(ClubGroupInfoFragment.this, mClubId, mClubGroupId, ClubGroupInfoFragment.this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setPullViewScrool();

    }


    /**
     * Builds the zoom header from two inflated layouts and puts the group header's content view in
     * the scrollable body. mLogo is found in the head layout, so it stays null until this runs.
     */
    private void setPullViewScrool() {
        //设置头部缩放尺寸
        LinearLayout.LayoutParams mHeaderImgParams = new LinearLayout.LayoutParams(AppStructure.getInstance().getScreenWidth(), (int) (AppStructure.getInstance().getScreenWidth() / 16f * 7f));
        // The header height is the width times 7/16: on a 1080-pixel screen that is 1080 / 16 * 7
        // = 472.5, truncated to 472.
        mPullToZoomScrollViewEx.setHeaderLayoutParams(mHeaderImgParams);
        View mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_club_group_header_logo, null, false);
        View mZoomView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_club_group_header_zoom, null, false);
        mPullToZoomScrollViewEx.setHeaderView(mHeadView);
        mPullToZoomScrollViewEx.setZoomView(mZoomView);
        mPullToZoomScrollViewEx.setScrollContentView(mClubGroupHeader.getContentView());
        mLogo = (ImageView) mHeadView.findViewById(R.id.xi_club_group_logo);
    }


    @Override
    protected void setListener() {
        super.setListener();
        mClubGroupHeader.setOnHeaderLoadListener(this);
    }

    /**
     * Reloading is left to the header, whose result comes back in onHeaderSuccess through the
     * listener set in setListener.
     */
    @Override
    public void onLoadData() {
        mClubGroupHeader.onLoadData();
    }


    @OnClick(R.id.xi_club_group_add)
    void onClickAdd() {
        ClubUIHelper.showAddClub(this, mClubId);
    }


    @OnClick(R.id.xi_club_group_exit)
    void onClickExit() {
        // Leaves using mClubId and the signed-in user's id, and the result goes to
        // quitOrganizeCallback.
        ClubManagerApi.delOranizeMember(mClubId, AccountManager.getInstance().getUserInfo().getId(), quitOrganizeCallback);
    }

    /**
     * Shows the loading indicator when the request starts and only hides it on failure, so the
     * user stays on this page.
     */
    private RetrofitStateCallback<ResultResponse> quitOrganizeCallback = new RetrofitStateCallback<ResultResponse>(this) {
        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onSuccess(ResultResponse msg) {
            // Runs only after the server accepts the exit. Inserting the notice happens only if
            // this IM call succeeds; hiding the loading indicator, posting the event and leaving
            // the screen happen either way.
            ConversationUtil.toggleDisturbGroupState(mClubId, false, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    hideLoading();
                    EventBus.getDefault().post(new ClubInfoChangedEvent(mClubId, 110));
                    ConversationUtil.insertNoticeToGroup(mClubId, "您已退出了本群组");
                    onGoBack();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    hideLoading();
                    EventBus.getDefault().post(new ClubInfoChangedEvent(mClubId, 110));
                    onGoBack();
                }
            });
        }

        @Override
        protected void onFailure(ResultResponse error) {
            hideLoading();
        }
    };

    /**
     * Hands the header's model to the base onSuccess and shows its logo in mLogo. It then sets the
     * buttons by role: a BOSS sees neither button, a VISITOR sees only the join button, and every
     * other role sees only the exit button.
     */
    @Override
    public void onHeaderSuccess() {
        // Any exception in this block is caught and dropped, which leaves the logo and buttons as
        // they were.
        try {
            ClubGroupInfoModel model = mClubGroupHeader.getHeadResponse();
            onSuccess(model);
            ImageLoaderHelper.displayLogo(getContext(), model.logo, mLogo);

            if (ClubUserType.valueOf(model.group_role) == ClubUserType.BOSS) {
                mViewHolder.setVisibility(R.id.xi_club_group_add, View.GONE);
                mViewHolder.setVisibility(R.id.xi_club_group_exit, View.GONE);
            } else if (ClubUserType.valueOf(model.group_role) == ClubUserType.VISITOR) {
                mViewHolder.setVisibility(R.id.xi_club_group_add, View.VISIBLE);
                mViewHolder.setVisibility(R.id.xi_club_group_exit, View.GONE);
                // For a visitor the join button is enabled only when recruiting equals 1, and its
                // label switches along with it. Any other recruiting value disables the button.
                mViewHolder.setEnabled(R.id.xi_club_group_add, model.recruiting == 1 ? true : false);
                mViewHolder.setText(R.id.xi_club_group_add_text, model.recruiting == 1 ? "申请加入" : "暂停招新");
            }else{
                mViewHolder.setVisibility(R.id.xi_club_group_exit, View.VISIBLE);
                mViewHolder.setVisibility(R.id.xi_club_group_add, View.GONE);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Type 1 reloads the page when its group id matches ours. Type 2 patches the header's cached
     * model from the settings carried in the event and redraws it without a server call. Other
     * types, and events for other groups, are ignored.
     */
    public void onEventMainThread(ClubGroupEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                    if (event.getGroupId() == mClubGroupId) {
                        onLoadData();
                    }
                    break;
                case 2:
                    if (event.getClubGroupSetModel() != null && event.getClubGroupSetModel().groupId == mClubGroupId && mClubGroupHeader != null) {
                        ClubGroupSetModel model = event.getClubGroupSetModel();
                        ClubGroupInfoModel mHeadResponse = mClubGroupHeader.getHeadResponse();
                        // Logo and name keep their old values when the new value is empty. about,
                        // recruiting and publicly_phone are always overwritten, so an empty about
                        // clears the old text.
                        if (!TextUtils.isEmpty(model.logo)) {
                            mHeadResponse.logo = model.logo;
                        }
                        if (!TextUtils.isEmpty(model.name)) {
                            mHeadResponse.name = model.name;
                        }
                        mHeadResponse.about = model.about;
                        mHeadResponse.recruiting = model.recruiting;
                        mHeadResponse.publicly_phone = model.publicly_phone;
                        // mLogo sits in the zoom header, not in the header's content view, so it
                        // is refreshed separately after displayInfo.
                        mClubGroupHeader.displayInfo();
                        ImageLoaderHelper.displayLogo(getContext(), mHeadResponse.logo, mLogo);
                    }
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
