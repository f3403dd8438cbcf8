/*
 * Shows one activity's details screen: a list of people who want to go, with two header helpers
 * attached, and title-bar actions to collect and share. onLoadData fetches the header and details
 * on refresh, and onLoadData(offset, limit) requests pages of the wisher list through the base
 * class callback. The cached details response (mCacheResponse) drives the want-go button, the
 * collect icon and the share content, so those actions do nothing until details arrive. Invite and
 * cancel flows go through prompt dialogs, and results from other screens or network-status events
 * trigger refreshes.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.WisherAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.component.SocialComponent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.header.ActivityDetailHeader;
import com.torvefen.xiaodaow.helper.header.ActivityDetailsHeaderText;
import com.torvefen.xiaodaow.helper.receive.INetworkStatusChangedEvent;
import com.torvefen.xiaodaow.helper.receive.NetworkStatus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ActDetailsResponse;
import com.torvefen.xiaodaow.model.domain.CommActDetailResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.domain.WisherListResponse;
import com.torvefen.xiaodaow.model.entry.ActivityWisher;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.library.utils.InputMethodUtils;

import java.util.ArrayList;

import net.evtatec.widget.parallaxrefresh.event.OnRefreshListener;

import retrofit.RetrofitError;

/**
 * 活动详情Fragment
 */
public class ActDetailsFragment extends BaseListFragment<WisherListResponse>
        implements INetworkStatusChangedEvent ,
        OnRefreshListener, WisherAdapter.OnWisherInviteListener, PromptDialog.OnPromptClickListener {

    static final String LOG_TAG = "ActDetailsFragment";

    /**
     * Bound by the generated injector and set back to null by its reset.
     */
    @InjectView(R.id.xi_act_details_list)
    LoadMoreListView        mWantGoList;

    private ActivityDetailHeader   mActivityDetailsHeader;     // 头布局帮助类
    private ActivityDetailsHeaderText mActivityDetailsHeaderText;        // 期待者布局帮助类
    private MenuItem mFollowMenu;

    private String mActId;

    private ActDetailsResponse mCacheResponse;         // 缓存response解析的数据

    private PromptDialog mInvitePromptDialog, mCancelWisherDialog;
    /**
     * Set by onInviteClicked and onPhotoClicked; onPromptConfirm reads it and mClickPosition to
     * build the invite callback.
     */
    private ActivityWisher mClickActivityWisher;              //记录邀请时,点击的wisher
    private int mClickPosition;                                      //记录邀请时,点击的position

    /**
     * Guards onCollectClick so only one collect or uncollect request runs at a time; cleared on
     * both callback paths.
     */
    private boolean mCollectRunning;                                // 当前是否正在收藏

    private SocialComponent mSocialComponent;
    /**
     * Built once from mCacheResponse on the first share click and reused on later clicks.
     */
    private SocialComponent.ShareContent mShareContent;
    private WisherAdapter mWisherAdapter;                           // 期待出行者

    @Override
    public int getContentView() {
        return R.layout.fragment_act_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_activity_details);
        // Paired with unregister in onDestroy; onEventMainThread receives the network status
        // events.
        EventBus.getDefault().register(this);

        mActivityDetailsHeaderText = new ActivityDetailsHeaderText(this);
        // Needs mActId already set by parserParams: Long.parseLong throws NumberFormatException on
        // a null or non-numeric id.
        mActivityDetailsHeader = new ActivityDetailHeader(this, this, Long.parseLong(mActId));
        // When the header finishes loading, its response and whether it counts as signed are
        // handed to the text helper.
        mActivityDetailsHeader.setOnHeaderLoadListener(new AbsBaseHeader.onHeaderLoadListener() {
            @Override
            public void onHeaderSuccess() {
                mActivityDetailsHeaderText.onSuccess(mActivityDetailsHeader.getHeadResponse(), CommActDetailResponse.isSign(mActivityDetailsHeader.getHeadResponse()));
            }
        });
        mSocialComponent = new SocialComponent(getActivity(), "com.umeng.share");

        // An empty list is created up front so the adapter and notifyDataSetChanged have a
        // non-null list before any page loads.
        mListResponse = new WisherListResponse();
        mListResponse.mWishers = new ArrayList<>();

        // The adapter gets mWishers itself, the same list onItemClick indexes into; this fragment
        // is its invite listener.
        mWisherAdapter = new WisherAdapter(getContext(), mListResponse.mWishers, R.layout.listview_act_wisher, this);

        mInvitePromptDialog = new PromptDialog(getContext());
        // Confirm clicks on this dialog come to this fragment's onPromptConfirm, the invite path;
        // the cancel dialog below gets its own listener.
        mInvitePromptDialog.setOnPromptClickListener(this);
        mInvitePromptDialog.setContent(R.string.xs_invite_with_go_prompt);
        mInvitePromptDialog.addAction("取消", "确定");

        mCancelWisherDialog = new PromptDialog(getContext());
        mCancelWisherDialog.setOnPromptClickListener(getCancelWisherListener());
        mCancelWisherDialog.setContent(R.string.xs_is_cancel_with_go_prompt);
        mCancelWisherDialog.addAction("取消", "确定");
    }

    @Override
    protected void parserParams(Bundle arg) {
        // The activity id stays a string for every API call and is parsed as a long only for the
        // header.
        mActId = arg.getString("act_id");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        mSupperScrollView = mWantGoList;

        // Both headers are attached before the adapter is set below.
        mActivityDetailsHeader.attachToParent(mWantGoList);
        mActivityDetailsHeaderText.attachToParent(mWantGoList);

        // Posted to a Handler on the calling thread's looper, so the adapter is set and the
        // want-go title updated about 50 ms after onPrepare returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWantGoList.setAdapter(mWisherAdapter);
                notifyDataSetChanged();
            }
        }, 50);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen resumes.
        InputMethodUtils.hideMethod(getContext(), getView());
    }

    @Override
    public void onLoadData() {
        // Header and details are requested only when hasRefresh() is true; super.onLoadData() runs
        // either way.
        if(hasRefresh()){
            mActivityDetailsHeader.onLoadData();
            ActivityApi.getActDetails(mActId, getDetailsCallback());
        }

        super.onLoadData();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Requests one page of wishers; the base class getCallback() handles the response.
        ActivityApi.getWisherList(mActId, offset, limit, getCallback());
    }

    @Override
    protected void setListener() {
        mWantGoList.setOnLoadMoreListener(this);
        mWantGoList.setOnItemClickListener(getOnItemClickListener());
    }

    @Override
    protected void hideNetworkPrompt() {
        super.hideNetworkPrompt();
    }

    @Override
    protected void showNetworkPrompt() {
        super.showNetworkPrompt();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Every error reaching this fragment shows the details-failed toast after the base
        // handling.
        MaterialToast.makeText(getContext(), R.string.xs_get_activity_details_failed).show();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Caches the details, then updates the want-go button and collect icon from them before hiding
     * prompts and loading states. getCollectMenu() returns mFollowMenu, so the title-bar menu must
     * already exist; is_follow 1 picks the selected collect icon.
     */
    public void onDetailsCompleted(ActDetailsResponse response){
        mCacheResponse = response;

        onWisherStatusChanged();
        getCollectMenu().setIcon(mCacheResponse.is_follow == 1 ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);

        hideNetworkPrompt();
        hideFirstLoading();
        hideStatusLayout();
    }

    private RetrofitCallback<ActDetailsResponse> getDetailsCallback() {
        return new RetrofitCallback<ActDetailsResponse>() {
            @Override
            protected void onSuccess(ActDetailsResponse actDetailsResponse) throws Exception {
                onDetailsCompleted(actDetailsResponse);
            }
        };
    }

    /**
     * Does nothing until details are cached. The count appears in parentheses only when non-zero:
     * wisher_count 3 fills the string with "(3)", while 0 fills it with an empty string. The icon
     * is the selected one unless wished is 0.
     */
    private void onWisherStatusChanged() {
        if(mCacheResponse != null) {
            int wished = mCacheResponse.wished;   //是否点击了我想去(0:未点, 1:已点)
            int wisherCount = mCacheResponse.wisher_count;

            mViewHolder.setText(R.id.xi_act_details_want_go_text, getString(R.string.xs_want_go_$s,
                wisherCount == 0 ? "" : String.format("(%s)", wisherCount)));
            mViewHolder.setImageResource(R.id.xi_act_details_want_go_icon, wished == 0 ?
                R.mipmap.details_want_to_icon_def : R.mipmap.details_want_to_icon_sel);
        }
    }

    /**
     * Ignored until details load. Someone who already wished gets the cancel prompt; otherwise
     * WantGoFragment opens with the act id under its REQUEST_CODE, and a RESULT_OK back in
     * onActivityResult refreshes the list.
     */
    @OnClick(R.id.xi_act_details_want_go_layout)
    void wantGoClick(){
        if(mCacheResponse != null){
            if(mCacheResponse.wished == 1) {
                //弹出取消确认菜单
                if(!mCancelWisherDialog.isShowing()) {
                    mCancelWisherDialog.show();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("act_id", mActId);
                jumpFragment(WantGoFragment.REQUEST_CODE, WantGoFragment.class, bundle);
            }
        }
    }

    private PromptDialog.OnPromptClickListener getCancelWisherListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int postion) {
                // Only position 1 sends the cancel request, with actions added in the order 取消,
                // 确定; the dialog is dismissed for any position.
                if(postion == 1) {
                    // 取消我想去报名记录
                    ActivityApi.cancelWantGo(mActId, getCancelWisherCallback());
                }
                dialog.dismiss();
            }
        };
    }

    private RetrofitCallback<ResultResponse> getCancelWisherCallback() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                hideLoading();
                // Status 1 refreshes the screen through onRefresh; any other status shows the
                // server's msg as a toast.
                if(resultResponse.status == 1) {
                    onRefresh();
                }else {
                    MaterialToast.makeText(getContext(), resultResponse.msg).show();
                }
            }

            @Override
            protected void onFailure(RetrofitError error) {
                // Loading is hidden here as well as on success.
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
            }
        };
    }

    private AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are skipped and the rest shifted by two: position 5
                // opens the wisher at index 3.
                if(position >= 2){
                    ActivityWisher  activityWisher = mListResponse.mWishers.get(position-2);
                    // the member's page, or one's own, as the current details screen opens them
                    UIHelper.showUserHomeFragment(getContext(), activityWisher.member_id);
                }
            }
        };
    }

    @Override
    public void onInviteClicked(View v, ActivityWisher activityWisher, int position) {
        // Stored for onPromptConfirm, which runs after the dialog is answered.
        mClickActivityWisher = activityWisher;
        mClickPosition = position;
        // The prompt appears only for a wisher not yet invited (invited != 1) who has a member
        // record, and is not shown twice.
        if(mClickActivityWisher.invited != 1 && mClickActivityWisher.member != null) {
            if(!mInvitePromptDialog.isShowing()){
                mInvitePromptDialog.show();
            }
        }
    }

    public void onPhotoClicked(View v, ActivityWisher activityWisher, int position) {
        // Records the click the same way as onInviteClicked but opens the member's home page
        // directly, skipping wishers without a member record.
        mClickActivityWisher = activityWisher;
        mClickPosition = position;
        if(mClickActivityWisher.member != null) {
            //弹出资料
            UIHelper.showUserHomeFragment(getContext(), activityWisher.member_id);
        }
    }

    @Override
    public void onPromptConfirm(PromptDialog dialog, int postion) {
        // Rechecks the stored wisher; dialog.dismiss() runs only when that check passes, and only
        // position 1 sends the invite for mClickActivityWisher.member.id.
        if(mClickActivityWisher.invited != 1 && mClickActivityWisher.member != null) {
            if(postion == 1) {
                ActivityApi.inviteWisherWith(mActId, mClickActivityWisher.member.id, getInviteCallback(mClickActivityWisher, mClickPosition));
            }
            dialog.dismiss();
        }
    }

    /**
     * Wisher and position are captured as finals at call time, so later clicks that overwrite
     * mClickActivityWisher do not change which wisher this result marks.
     */
    private RetrofitCallback<ResultResponse> getInviteCallback(final ActivityWisher  activityWisher, final int position) {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                hideLoading();
                if(resultResponse.status == 1){
                    // The wisher captured at click time is marked, wherever its row is now.
                    ActivityWisher item = activityWisher;
                    item.invited = 1;        // 邀请成功
                    mWisherAdapter.notifyDataSetChanged();
                }else {
                    // A non-1 status leaves invited unchanged and throws IllegalStateException.
                    throw new IllegalStateException();
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
            }
        };
    }

    @Override
    public void onRefresh() {
        // After the base refresh, the adapter and want-go title are updated and the list jumps to
        // position 2, the first position onItemClick maps to a wisher.
        super.onRefresh();
        notifyDataSetChanged();
        mWantGoList.setSelection(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to the share component and both header helpers, whatever
        // its request code.
        mSocialComponent.onActivityResult(requestCode, resultCode, data);
        mActivityDetailsHeader.onActivityResult(requestCode, resultCode, data);
        mActivityDetailsHeaderText.onActivityResult(requestCode, resultCode, data);

        // A WantGoFragment success reloads the list; an OnLineEnrollFragment success reloads the
        // header and the logged-in user's account info.
        if(requestCode == WantGoFragment.REQUEST_CODE && resultCode == WantGoFragment.RESULT_OK){
            // 更新报名列表
            onRefresh();
        } else if(requestCode == com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineEnrollFragment.REQUEST_CODE
            && resultCode == com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineEnrollFragment.RESULT_OK){
            // 刷新头部数据和用户资料
            mActivityDetailsHeader.onLoadData();
            UserApiV1.getLoginAccountInfo(AppStatusManager.getInstance().getUserId(), getUserDataInfoCallback());
        }
    }

    /**
     * On success the response updates both the stored login data and the album data in
     * AppStatusManager.
     */
    private RetrofitCallback<UserInfoResponse> getUserDataInfoCallback() {
        return new RetrofitCallback<UserInfoResponse>() {
            @Override
            protected void onSuccess(UserInfoResponse userInfoResponse) throws Exception {
                // 更新登录数据
                AppStatusManager.getInstance().updataLoginData(userInfoResponse);
                // 更新相册数据
                AppStatusManager.getInstance().updataAlbumData(userInfoResponse);
            }
        };
    }

    @Override
    public void onEventMainThread(NetworkStatus event){
        // Any status other than NETWORK_STATUS_NOT_NET reloads, so regaining a connection
        // refetches the screen.
        if(event != NetworkStatus.NETWORK_STATUS_NOT_NET){
            reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Header helpers are torn down with the fragment, and the EventBus registration made in
        // onCreate is removed.
        mActivityDetailsHeader.onDestroy();
        mActivityDetailsHeaderText.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void notifyDataSetChanged(){
        mWisherAdapter.notifyDataSetChanged();
        // The want-go title is hidden while the wisher list is empty and shown once it has at
        // least one entry.
        if(mListResponse.mWishers.size() == 0){
            mActivityDetailsHeaderText.visibleWantGoTitle(View.GONE);
        }else {
            mActivityDetailsHeaderText.visibleWantGoTitle(View.VISIBLE);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // button1 is the collect icon and button2 the share icon; onMenuClicked dispatches on
        // these ids.
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_collection, android.R.id.button1);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);

        // Kept so details and collect results can swap its icon.
        mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if(menuItem.getId() == android.R.id.button2) {
            // Any exception thrown while building or opening the share becomes an operation-failed
            // toast.
            try {
                initializeShare();
            } catch (Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
            }
        } else if(menuItem.getId() == android.R.id.button1){
            onCollectClick();
        }
    }

    public MenuItem getCollectMenu(){
        return mFollowMenu;
    }

    public void onCollectClick(){
        // Skipped while a request is running or before details load. The request asks for the
        // opposite of the current state: is_follow 1 sends false to uncollect, 0 sends true to
        // collect.
        if(mCollectRunning == false && mCacheResponse != null) {
            final boolean follow = mCacheResponse.is_follow == 1;
            mCollectRunning = true;
            ActivityApi.CollectOrUnCollect(!follow, mActId, getCollectSubscriber(!follow));
        }
    }

    public void initializeShare() throws Exception {
        // Share content is built only once, from the cached title, summary, web_url and thumb;
        // before details load nothing is built and nothing is shared.
        if (mShareContent == null && mCacheResponse != null) {
            mShareContent = new SocialComponent.ShareContent();
            mShareContent.setTitle(mCacheResponse.title);
            mShareContent.setShareContent(mCacheResponse.summary);
            mShareContent.setTargetUrl(mCacheResponse.web_url);
            mShareContent.setShareImage(new UMImage(getContext(), mCacheResponse.thumb));
            mSocialComponent.initializeShare(mShareContent);
        }
        if (mShareContent != null) {
            mSocialComponent.share(getActivity());
        }
    }

    /**
     * isCollect is the direction requested. Status 1 writes is_follow to match; any other status
     * goes through onFailure(null), which toasts and clears the flag. The icon is then redrawn
     * from is_follow, so a rejected request leaves the old icon.
     */
    private RetrofitCallback<ResultResponse> getCollectSubscriber(final boolean isCollect){
        return  new RetrofitCallback<ResultResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
               if(isCollect){
                if(resultResponse.status == 1){
                        mCacheResponse.is_follow = 1;
                        MaterialToast.makeText(getContext(),"收藏成功").show();
                    }else {
                        onFailure(null);
                    }
                }else{
                    if(resultResponse.status == 1){
                        mCacheResponse.is_follow = 0;
                        MaterialToast.makeText(getContext(),"取消成功").show();
                    }else {
                        onFailure(null);
                    }
                }

                getCollectMenu().setIcon(mCacheResponse.is_follow == 1 ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);

                mCollectRunning = false;
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                // Shows the no-network toast and clears mCollectRunning so a new collect click is
                // accepted.
                MaterialToast.makeText(getContext(),R.string.xs_no_network).show();
                mCollectRunning = false;
                hideLoading();
            }
        };
    }

}
