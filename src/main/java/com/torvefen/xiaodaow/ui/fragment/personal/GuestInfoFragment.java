/*
 * Shows another member's profile as a list header above that member's paged status list, with
 * chat, follow and settings actions. Loading page 0 first fetches the profile; its callback stores
 * it in mResponse, fills the header, title and follow button, and only then asks for the first
 * status page, while later pages fetch statuses directly. mResponse is the state that the click
 * handlers, the unfollow dialog, the menu and onActivityResult read and change in place, and the
 * handlers that can run first check that it has loaded. Scrolling the list fades the transparent
 * title bar in and swaps its icon set.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.personal.viewholder.GuestHeadViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment2;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.impl.OnStatusDetailImpl;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxScrollListener;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import io.rong.imkit.utils.ConversationUtil;
import io.rong.imlib.model.Conversation;

public class GuestInfoFragment extends BaseStatusListFragment2 implements ParallaxScrollListener {

    /**
     * Opens a private chat whose target id is the guest's username and whose title is the
     * nickname. Nothing happens before the profile loads, and any exception while starting the
     * chat shows the no-network toast instead.
     */
    @OnClick(R.id.xi_guest_btn_send_message) void send_message() { //聊天
        if (mResponse != null) {
            try {
                //对方用户账号id
                String mUsername = mResponse.username;
                String nickName = mResponse.nickname;
                //ConversationType.PRIVATE表示会话类型为私聊，targetId表示会话Id，title: 显示的标题
                ConversationUtil.startConversation(getContext(), Conversation.ConversationType.PRIVATE, mUsername, nickName);
            }catch (Exception e){
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
            }
        }
    }

    /**
     * The third argument to DofollowPeople is true here because this branch already requires
     * followed == 0. Any other value opens the confirm dialog, whose confirm button sends the
     * unfollow.
     */
    @OnClick(R.id.xi_guest_btn_follow) void guest_follow() {
        if (null != mResponse && mResponse.relation.followed == 0) { //关注，已关注时弹框确认取关
            // The first id is the signed-in account and the second is the guest.
            UserApiV1.DofollowPeople(
                    AccountManager.getInstance().getUserInfo().getId(),
                    mResponse.getId(),
                    mResponse.relation.followed == 0,
                    new RetrofitStateCallback<ResultResponse>(this){
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLockLoading();
                        }

                        @Override
                        public void onSuccess(ResultResponse resultResponse) {
                            hideLockLoading();
                            // The toast reads followed while it is still 0, so it shows the
                            // follow-ok text; only after that is the flag set to 1.
                            displayFollowBtn(true);
                            MaterialToast.makeText(AppStructure.getInstance().getContext(),
                                    ResourceUtils.getString(mResponse.relation.followed == 0 ? R.string.xs_follow_ok : R.string.xs_follow_cancel)).show();
                            mResponse.relation.followed = 1;
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            hideLockLoading();
                            MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_no_network).show();
                        }
                    }

            );
        } else if (mResponse != null) {
            // The dialog was built once in initializeDialog, and its confirm handler does the
            // unfollow.
            mNfollow.show();
        }
    }

    /**
     * Passes the guest's user id under "id", the key that parserParams reads back.
     */
    public static void lanuch(Context context, long id) {
        Bundle args = new Bundle();
        args.putLong("id",id);
        FragmentParameter parameter = new FragmentParameter(GuestInfoFragment.class,args);
        CommonUtils.jumpFragment(context,parameter);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_guest;
    }

    private GuestHeadViewHolder mGuestHeadViewHolder;
    private PromptDialog mNfollow;
    private MultiItemStatusAdapter mMultiItemStatusAdapter;
    /**
     * Guest user id, read from the launch arguments or the saved state. It stays 0 when neither
     * carries "id", because Bundle.getLong defaults to 0.
     */
    private long id;

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);

        if (arg != null) {
            id = arg.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Saved under the same key so that onRestoreState can hand this bundle straight to
        // parserParams.
        outState.putLong("id",id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        parserParams(savedInstanceState);
    }

    @Override
    protected MultiItemStatusAdapter getAdapter() {
        return mMultiItemStatusAdapter;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // Before the base setup runs, a hosting reuse activity gets a transparent title bar with
        // the custom back icon, and both fade helpers run with alpha 0. As a result, the bar
        // background and title start fully transparent and the first icon pair starts fully opaque
        // (255 - 0).
        if(getReuseActivity() != null){
            getReuseActivity().setTitleBarTrans();
            getReuseActivity().getTitleBar().setHomeAsUpIndicator(R.mipmap.qr_code_scanning_back_btn);
            setTransToolBarFirst(0);
            setTransToolBarBj(0);
        }

        super.layoutInit(inflater, savedInstanceSate);

        // The header holder, header callback and adapter are created after the base setup. The
        // adapter is built over mListResponse.mList and is served to the base class through
        // getAdapter.
        mGuestHeadViewHolder = new GuestHeadViewHolder();
        mListViewHeaderCallback = new ListViewHeaderCallback<>(this);
        mMultiItemStatusAdapter = new MultiItemStatusAdapter(this, mListResponse.mList);

        // The unfollow dialog is created once here and reused on each later tap.
        initializeDialog();
    }

    @Override
    protected void onPrepare() {
        // The guest header becomes the list's header row, and the empty view shows a fixed text
        // when there are no statuses.
        mListView.addHeaderView(mGuestHeadViewHolder.inflate(getContext(), null, false));

        View emptyLayoutView = View.inflate(getContext(), R.layout.tatter_listview_empty, null);
        TextView mTextView = (TextView) emptyLayoutView.findViewById(R.id.xi_listview_empty);
        mTextView.setText("暂无动态");
        mListView.setEmptyView(emptyLayoutView);
        super.onPrepare();
    }

    /**
     * The listener acts only on position 1, the second of the two actions added here.
     */
    private void initializeDialog() {
        mNfollow = new PromptDialog(getContext());
        mNfollow.setOnPromptClickListener(getFollowClickListener());
        mNfollow.setContent(getString(R.string.xs_is_follow));
        mNfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The list reports scroll offsets to onScroll. A status deleted through its menu is
        // removed from the adapter, and no reload is requested.
        mListView.setParallaxScrollListener(this);
        mMultiItemStatusAdapter.setStatusMenuListener(new OnStatusDetailImpl(this) {
            @Override
            public void deleteCallback(ClubStatus status) {
                mMultiItemStatusAdapter.removeItem(status);
            }
        });
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Page 0 loads the profile first, and its success callback then requests statuses at
        // offset 0, so the first status page waits on the profile. Later pages fetch statuses with
        // the offset and limit given here.
        if (getCurrentPage() == 0) {
            UserApiV1.getLoginAccountInfo(id, mListViewHeaderCallback.getCallback(getDetailCallback()));
        } else {
            HabitApi.getMembersStatusList(id, offset,limit,getCallback());
        }
    }

    /**
     * Profile of the guest, null until the first profile load succeeds. After that, its
     * relation.followed (1 when followed, 0 when not) and its remark are updated in place by the
     * follow actions and the settings result.
     */
    private UserInfoResponse mResponse;
    private ListViewHeaderCallback.HeaderCallBack<UserInfoResponse> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<UserInfoResponse>() {
            @Override
            public void onSuccess(final UserInfoResponse mResponse) throws Exception {
                // The parameter shadows the field, so the qualified name is needed to store it.
                GuestInfoFragment.this.mResponse = mResponse;
                mGuestHeadViewHolder.bindItemData(mResponse);
                setTitle(mResponse.nickname);
                displayFollowBtn(mResponse.relation.followed == 1);
                // getLimit() supplies the page size because this callback receives no limit of its
                // own.
                HabitApi.getMembersStatusList(id, 0, getLimit(), getCallback());
            }
        };
    }

    /**
     * Wraps the profile callback for page-0 requests; it is created in layoutInit.
     */
    private ListViewHeaderCallback mListViewHeaderCallback;

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The icon takes android.R.id.text1 as its id, which both onMenuClicked and the fade
        // helpers use to reach it.
        titleBar.addIcon(R.mipmap.exchange_activity_screen_black, android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Settings open only once the profile is loaded, and they receive the id together with the
        // current remark and nickname.
        if (menuItem.getId() == android.R.id.text1 && mResponse != null) {
            GuestSettingFragment.lanuch(this,
                    id,
                    mResponse.remark,
                    mResponse.nickname);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings hand back the remark under "title"; a next opening of them shows it. A block
        // made there ended the follow.
        if (requestCode == GuestSettingFragment.REQUEST_CODE && data != null && mResponse != null) {
            mResponse.remark = data.getStringExtra("title");
            if (data.getBooleanExtra("blocked", false)) {
                mResponse.relation.followed = 0;
                displayFollowBtn(false);
            }
        }
    }

    /**
     * 处理toolbar的背景色变化
     */

    @Override
    public void onScroll(int currentX, int currentY) {
        // toolBarHeight is the scroll span over which the fade runs. With a span of 400, currentY
        // 100 falls in the first half: setTransToolBarFirst gets 100*255/200 = 127 (truncated), so
        // the icons sit at 128, and the background gets 100*255/400 = 63. At currentY 300,
        // setTransToolBarSecond gets (300-200)*255/200 = 127. Past 400, the second-half value
        // exceeds 255, which setTransToolBarSecond clamps, and the background stays at 255.
        int toolBarHeight = ResourceUtils.getDimension(R.dimen.xd_habit_img_height) - ResourceUtils.getDimension(R.dimen.xd_toolbar_height);
        int currentAlpha;
        if (currentY <= toolBarHeight / 2) {
            currentAlpha = (int) (currentY * 255.0F / (toolBarHeight / 2));
            setTransToolBarFirst(currentAlpha);
        } else {
            currentAlpha = (int) ((currentY - toolBarHeight / 2) * 255.0F / (toolBarHeight / 2));
            setTransToolBarSecond(currentAlpha);
        }
        if (currentY < toolBarHeight) {
            currentAlpha = (int) (currentY * 255.0F / toolBarHeight);
            setTransToolBarBj(currentAlpha);
        }else {
            setTransToolBarBj(255);
        }
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScroolDown() {

    }


    /**
     * Hides the shadow and sets the first icon pair to 255 minus the given alpha, so these icons
     * fade out as the bar turns opaque.
     */
    private void setTransToolBarFirst(int currentAlpha){
        TitleBar titleBar = getTitleBar();
        if (titleBar != null && !isFragmentFinished()) {
            //处理阴影
            titleBar.setShadowVisibility(View.GONE);
            //处理图标
            titleBar.setIconAlpha(R.mipmap.exchange_activity_screen_black,android.R.id.text1,255-currentAlpha);
            titleBar.setIconAlpha(R.mipmap.qr_code_scanning_back_btn,R.id.xi_title_bar_home,255-currentAlpha);
        }
    }
    /**
     * Uses one alpha for both the white background and the black title text, so the two appear
     * together.
     */
    private void setTransToolBarBj(int currentAlpha){
        TitleBar titleBar = getTitleBar();
        if (titleBar != null && !isFragmentFinished()) {
            titleBar.setBackgroundColor(ResourceUtils.getColor(currentAlpha, 255, 255, 255));
            titleBar.setTitleTextColor(ResourceUtils.getColor(currentAlpha, 0, 0, 0));
        }
    }
    /**
     * Shows the shadow and fades in the second icon pair. Values above 255, which come from
     * scrolling past the span, are held at 255.
     */
    private void setTransToolBarSecond(int currentAlpha){
        TitleBar  titleBar = getTitleBar();
        if(currentAlpha <= 255 ) {
            if (titleBar != null && !isFragmentFinished()) {
                titleBar.setShadowVisibility(View.VISIBLE);
                titleBar.setIconAlpha(R.mipmap.more_def, android.R.id.text1, currentAlpha);
                titleBar.setIconAlpha(R.mipmap.arrow_def, R.id.xi_title_bar_home, currentAlpha);
            }
        }
        else {
            if (titleBar != null && !isFragmentFinished()) {
                titleBar.setShadowVisibility(View.VISIBLE);
                titleBar.setIconAlpha(R.mipmap.more_def, android.R.id.text1, 255);
                titleBar.setIconAlpha(R.mipmap.arrow_def, R.id.xi_title_bar_home, 255);
            }

        }
    }


    /**
     * Confirm sends the request with followed == 0, which is false whenever this dialog was
     * opened, so the request is the unfollow. On success, the toast reads followed while it is
     * still non-zero and so shows the follow-cancel text, and only then is followed set to 0.
     */
    private PromptDialog.OnPromptClickListener getFollowClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                if (position == 1) {
                    mNfollow.dismiss();
                    UserApiV1.DofollowPeople(
                            AccountManager.getInstance().getUserInfo().getId(),
                            mResponse.id,
                            mResponse.relation.followed == 0,
                            new RetrofitStateCallback<ResultResponse>(GuestInfoFragment.this){
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLockLoading();
                                }
                                @Override
                                public void onSuccess(ResultResponse resultResponse) {
                                    hideLockLoading();
                                    displayFollowBtn(false);
                                    MaterialToast.makeText(AppStructure.getInstance().getContext(),
                                            ResourceUtils.getString(mResponse.relation.followed == 0 ? R.string.xs_follow_ok : R.string.xs_follow_cancel)).show();
                                    mResponse.relation.followed = 0;
                                }
                                @Override
                                protected void onFailure(ResultResponse error) {
                                    hideLockLoading();
                                    MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_no_network).show();
                                }
                            }
                    );
                }
            }
        };
    }

    /**
     * True gives the cancel label on the gray background, and false gives the follow label on the
     * green one. The button is looked up on each call, so the fragment's view must already contain
     * it.
     */
    public void displayFollowBtn(boolean isFollow){
        TextView mTextView = (TextView) findViewById(R.id.xi_guest_btn_follow);
        setText(R.id.xi_guest_btn_follow,isFollow ? getString(R.string.xs_guest_atten_btn_cancel) : getString(R.string.xs_guest_atten_btn_ok));
        if(isFollow){ //已关注，灰色按钮
            mTextView.setBackgroundResource(R.drawable.btn_gray_small_round);
        }else{ //未关注，绿色按钮
            mTextView.setBackgroundResource(R.drawable.btn_green_small_round);
        }
    }

}
