/*
 * Shows one offline activity, found by its id, as a list: a detail header, a header text block and
 * a paged list of users who want to go. requestData loads the header first. onHeaderSuccess then
 * fills the header text, bottom bar and follow icon, and calls onRefresh, which leads to
 * onLoadData fetching wishers. The want-go, enroll and invite actions change the cached
 * mCurActivityDetail or a wisher entry and refresh. Two lazily built confirm dialogs share one
 * confirm callback, which uses curActionStauts to pick the request. The fragment registers with
 * EventBus in layoutInit and unregisters in onDestroy, and reloads on a matching OnLineEvent.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.WisherAdapter;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.header.ActivityDetailHeader;
import com.torvefen.xiaodaow.helper.header.ActivityDetailsHeaderText;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.CommActDetailResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.WisherListResponse;
import com.torvefen.xiaodaow.model.entry.ActivityWisher;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.WantGoFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.event.OnLineEvent;
import com.torvefen.xiaodaow.ui.widget.ActivityBottomLayout;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.ArrayList;

public class OfflineActFragment extends CommActivityListFragment<WisherListResponse>
        implements WisherAdapter.OnWisherInviteListener
        , AbsBaseHeader.onHeaderLoadListener, PromptDialog.OnPromptClickListener {

    @InjectView(R.id.xi_act_details_list)
    ListViewEx myPeopleListView;

    @InjectView(R.id.xi_act_details_bottom_layout)
    ActivityBottomLayout mActionBottomLayout;


    /**
     * Read from the "act_id" argument and saved and restored under the same key. A missing key
     * gives 0 from Bundle.getLong.
     */
    private long mActId;
    private WisherAdapter mWisherAdapter;
    private ActivityDetailHeader mActivityDetailsHeader;
    private ActivityDetailsHeaderText mActivityDetailsHeaderText;

    /**
     * Tells onPromptConfirm which request the shared confirm callback should send.
     */
    private enum ActionAct {
        Invite,
        CancelWish
    }

    /**
     * checkDialog overwrites this before either dialog is shown, so the confirm callback always
     * sees the action of the dialog last opened.
     */
    ActionAct curActionStauts = ActionAct.CancelWish;
    /**
     * Both dialogs are built on first need in checkDialog and reused afterwards.
     */
    private PromptDialog mInvitePromptDialog;
    private PromptDialog mCancelWisherDialog;
    /**
     * Filled from the header in onHeaderSuccess and null until then. The wish results edit it in
     * place instead of reloading it.
     */
    CommActDetailResponse mCurActivityDetail;

    /**
     * Position and wisher are remembered from onInviteClicked so the later dialog confirm knows
     * whom to invite.
     */
    private int mClickPosition;
    /**
     * Set in onCreateTitleBarMenu. onHeaderSuccess and onFollowEvent call setIcon on it, so the
     * title bar menu must exist before they run.
     */
    private MenuItem mFollowMenu;
    private ActivityWisher mClickActivityWisher;

    @Override
    public int getContentView() {
        return R.layout.fragment_activity_detail;
    }


    @Override
    protected ListViewEx getListView() {
        return myPeopleListView;
    }

    @Override
    protected void parserParams(Bundle arg) {
        mActId = arg.getLong("act_id");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("act_id", mActId);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Saved state uses the same "act_id" key as the arguments, so the argument parser can read
        // it directly.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // Registration must be paired with the unregister in onDestroy. While registered,
        // onEventMainThread receives OnLineEvent.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_activity_details);

        mActivityDetailsHeaderText = new ActivityDetailsHeaderText(this);

        mActivityDetailsHeader = new ActivityDetailHeader(this, this, mActId);
        mActivityDetailsHeader.setOnHeaderLoadListener(this);


        // Starts with an empty wisher list. The adapter is built over this response's mWishers,
        // the same list that onItemClick and notifyDataSetChanged read.
        mListResponse = new WisherListResponse();
        mListResponse.mWishers = new ArrayList<>();
        mWisherAdapter = new WisherAdapter(getContext(), mListResponse.mWishers, R.layout.listview_act_wisher, this);
    }


    /**
     * Builds only the dialog the caller needs, and at most once, then records which action is
     * pending. For example, checkDialog(false) creates the invite dialog if it is null and sets
     * Invite.
     */
    private void checkDialog(boolean isCancelWisher) {
        if (mInvitePromptDialog == null && !isCancelWisher) {
            mInvitePromptDialog = new PromptDialog(getContext());
            mInvitePromptDialog.setOnPromptClickListener(this);
            mInvitePromptDialog.setContent(R.string.xs_invite_with_go_prompt);
            mInvitePromptDialog.addAction("取消", "确定");
        }
        if (mCancelWisherDialog == null && isCancelWisher) {
            mCancelWisherDialog = new PromptDialog(getContext());
            mCancelWisherDialog.setOnPromptClickListener(this);
            mCancelWisherDialog.setContent(R.string.xs_is_cancel_with_go_prompt);
            mCancelWisherDialog.addAction("取消", "确定");
        }

        curActionStauts = isCancelWisher ? ActionAct.CancelWish : ActionAct.Invite;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // 设置提示。
        getEmptyLayout().setStatusStringId(
                R.string.xs_loading_text,
                R.string.xs_data_go_out);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);

        // The two header parts go above the wisher rows. This is why onItemClick offsets positions
        // by 2.
        mActivityDetailsHeader.attachToParent(myPeopleListView);
        mActivityDetailsHeaderText.attachToParent(myPeopleListView);

        myPeopleListView.setAdapter(mWisherAdapter);
    }

    @Override
    protected void setListener() {

        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }


    @Override
    public void requestData() {
        // Only the header is loaded here. The wisher list follows from onHeaderSuccess, so no list
        // request goes out for an activity whose status is not 1.
        mActivityDetailsHeader.onLoadData();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Page request for offset and limit. The base class's getCallback handles the response.
        ActivityApiV1.getWisherList(mActId, offset, limit, getCallback());
    }

    @Override
    public void onHeaderSuccess() {
        mCurActivityDetail = mActivityDetailsHeader.getHeadResponse();

        // A missing detail or any status other than 1 shows the empty layout and skips the list
        // load entirely.
        if (mCurActivityDetail == null || mCurActivityDetail.status != 1) {
            showEmptyLayout();
            return;
        }

        mActivityDetailsHeaderText.onSuccess(mCurActivityDetail,  CommActDetailResponse.isSign(mCurActivityDetail));
        mActionBottomLayout.showStatusView(this.mCurActivityDetail);

        // is_follow == 1 picks the selected icon; any other value shows the plain one.
        mFollowMenu.setIcon(mCurActivityDetail.is_follow == 1 ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);

        // Starts the wisher list load only after the header is valid.
        onRefresh(); // 刷新下。
    }


    // 清空数据。
    @Override
    public void showEmpty() {
        // Rows are cleared only when isCurrentResetMode holds. Otherwise the rows already shown
        // are kept.
        if (isCurrentResetMode()) {
            mWisherAdapter.clear();
            notifyDataSetChanged();
        }
        getListView().checkloadMore(0);
        getListView().hideloading();
    }


    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // The want-go title in the header text follows the list's emptiness: an empty wisher list
        // passes true.
        mActivityDetailsHeaderText.visibleWantGoTitle(ArrayUtils.isEmpty(mListResponse.mWishers));

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {

        // Positions 0 and 1 belong to the headers. For example, position 3 maps to mWishers index
        // 1.
        if (position >= 2) {
            ActivityWisher activityWisher = mListResponse.mWishers.get(position - 2);
            UIHelper.showUserHomeFragment(getContext(), activityWisher.member_id);
        }
    }

    @Override
    public void onInviteClicked(View view, ActivityWisher wisher, int position) {
        mClickActivityWisher = wisher;
        mClickPosition = position;

        // Already invited wishers, or entries without a member, get no dialog because there is no
        // one to invite.
        if (mClickActivityWisher.invited == 1) return;
        if (mClickActivityWisher.member == null) return;
        checkDialog(false);
        if (!mInvitePromptDialog.isShowing()) mInvitePromptDialog.show();
    }

    @OnClick(R.id.xi_act_details_want_go_layout)
    void wantGoClick() {

        if (mCurActivityDetail != null) {
            // wished == 1 means the user already wants to go, so the tap asks to cancel. Otherwise
            // WantGoFragment opens with false, and its result comes back in onActivityResult.
            if (mCurActivityDetail.wished == 1) {
                checkDialog(true);
                if (!mCancelWisherDialog.isShowing()) mCancelWisherDialog.show();

            } else {
                WantGoFragment.launchForResult(getFragment(), String.valueOf(mActId), false);
            }
        }
    }


    @OnClick(R.id.xi_act_details_enroll)
    void enrollClick() {
        // Enrolling needs both isSign and CheckRole to pass. A paid bottom layout also passes the
        // title and parsed price to the enroll screen.
        if (CommActDetailResponse.isSign(mCurActivityDetail) && CheckRole(mCurActivityDetail.role,mCurActivityDetail.visible_group,mCurActivityDetail.organize.id)) {
            if (mActionBottomLayout != null && mActionBottomLayout.isPay()) {
                OnLineEnrollFragment.launchForResult(getFragment(), String.valueOf(mActId), mCurActivityDetail.title, StringUtils.parseFloat(mCurActivityDetail.price));
            } else {
                OnLineEnrollFragment.launchForResult(getFragment(), String.valueOf(mActId));
            }
        }
    }


    @Override
    public void onPromptConfirm(PromptDialog dialog, int position) {
        // Position 1 is the second label given to addAction in checkDialog. Any other position
        // only dismisses the dialog.
        if (position == 1) {
            if (curActionStauts == ActionAct.CancelWish) {
                ActivityApiV1.cancelWantGo(mActId, getCancelWisherCallback());
            } else if (mClickActivityWisher.invited != 1 && mClickActivityWisher.member != null) {
                // The callback captures this wisher and position, so later clicks that overwrite
                // the fields do not affect it.
                ActivityApiV1.inviteWisherWith(mActId, mClickActivityWisher.member.id, getInviteCallback(mClickActivityWisher, mClickPosition));
            }
        }
        dialog.dismiss();
    }


    private RetrofitStateCallback<ResultResponse> getCancelWisherCallback() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                hideLoading();
                // The cached detail is patched instead of reloaded. For example, a wisher_count of
                // 5 becomes 4, and wished goes to 0 before the bottom bar is redrawn.
                mCurActivityDetail.wished = 0;
                mCurActivityDetail.wisher_count--;
                mActionBottomLayout.showStatusView(mCurActivityDetail);
                onRefresh();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                MaterialToast.makeText(getContext(), error.error).show();
            }
        };
    }


    private RetrofitStateCallback<ResultResponse> getInviteCallback(final ActivityWisher wisher, final int position) {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                hideLoading();
                // Marks the same wisher object the list holds and redraws, so its row shows as
                // invited without a reload.
                wisher.invited = 1;
                mWisherAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                hideLoading();
                MaterialToast.makeText(getContext(), error.error).show();
            }
        };
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK as well, so QQ share callbacks still arrive.
        SocialSDK.shareToQCallback(requestCode, resultCode, data);

        // After want-go succeeds, the cache is patched (wished 1, count up by one) and the list
        // refreshed. setSelection(2) then scrolls to the first wisher row below the two headers.
        if (requestCode == WantGoFragment.REQUEST_CODE && resultCode == WantGoFragment.RESULT_OK && mCurActivityDetail != null) {
            mCurActivityDetail.wished = 1;
            mCurActivityDetail.wisher_count++;
            mActionBottomLayout.showStatusView(mCurActivityDetail);
            onRefresh();
            myPeopleListView.setSelection(2);
        }else if(requestCode == OnLineEnrollFragment.REQUEST_CODE && resultCode == OnLineEnrollFragment.RESULT_OK){
            mActivityDetailsHeader.onLoadData();
            UserApiV1.getLoginAccountInfoCache();
            WantGoFragment.launchForResult(getFragment(),String.valueOf(mActId),true);
        }
    }

    public void onEventMainThread(OnLineEvent event) {
        // Events for other activity ids are ignored; a match reloads from the header down.
        if (event != null && event.getActId() == mActId) {
            requestData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // button1 is the follow icon and button2 is share; onMenuClicked dispatches on these ids.
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_collection, android.R.id.button1);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);

        mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
    }


    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);

        // Menu taps do nothing until a detail with status 1 has loaded.
        if (mCurActivityDetail == null || (mCurActivityDetail != null && mCurActivityDetail.status != 1)) {
            return;
        }

        if (menuItem.getId() == android.R.id.button2) {
            initializeShare(mCurActivityDetail.id, mCurActivityDetail.title, mCurActivityDetail.summary, mCurActivityDetail.thumb, mCurActivityDetail.web_url);
        } else if (menuItem.getId() == android.R.id.button1) {
            // The current is_follow is passed along, and the result comes back through
            // onFollowEvent.
            onCollectClick(mCurActivityDetail.id, mCurActivityDetail.is_follow);
        }
    }


    @Override
    public void onFollowEvent(int pos, boolean isFollowed) {
        // Keeps the cached flag in step with the icon, so the next collect tap sends the updated
        // state.
        mCurActivityDetail.is_follow =  isFollowed ? 1 : 0;
        mFollowMenu.setIcon(isFollowed ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);
    }

}
