/*
 * Shows one habit's main page: a collapsing header (habit head plus notice), a two-page pager,
 * title bar icons that fade with scrolling, and the dialogs for goals, badges and sharing. The
 * habit id, club id, topic and optional SyncClub come in through a Bundle and are written back on
 * save, with the same keys, for restore. Data loads through HabitApi into a ListViewHeaderCallback
 * and lands in getDetailCallback, which caches the detail and binds both view holders. EventBus
 * events, registered in layoutInit and unregistered in onDestroy, trigger reloads and the
 * post-sign dialogs. Sharing goes through SocialSDK, either as a link scene or as an image file
 * captured by ImageShareHelper.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.ImageShareHelper;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.entry.SyncClub;
import com.torvefen.xiaodaow.model.params.SyncModel;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;
import com.torvefen.xiaodaow.newmodel.entry.HabitSignModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitInfoDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.MyTargetListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.AddTargetDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitBadgeDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.HabitShareDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.TargetFailDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.TargetOkDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitMainEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTarget;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetDaysFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitMainHeadViewHolder;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitNoticeViewHolder;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

import rx.Observer;

public class HabitMainFragment extends BaseHabitFragment {
    /**
     * Together with the literal keys "url" (club id) and "data" (topic), these keys form the
     * Bundle contract shared by the launch methods, parserParams and onSaveState.
     */
    public static final String ARGS_SYNC = "habit.sync";
    public static final String ARGS_ID = "habit.id";

    @InjectView(R.id.xi_gift_push)
    ImageView mPushGift;
    private SyncClub syncClub;
    /**
     * The habit id. Every event handler compares incoming ids against it, and OnLoadData refuses
     * to load while it is 0 or negative.
     */
    private long oid;
    private TargetOkDialog mTargetOkDialog;
    private TargetFailDialog mTargetFailDialog;
    private HabitMainHeadViewHolder mHabitMainHeadViewHolder;
    private HabitNoticeViewHolder mHabitNoticeViewHolder;
    private HabitMainAdapter mHabitMainAdapter;
    private String topic;
    private HabitShareDialog mHabitShareDialog;
    private HabitBadgeDialog mHabitBadgeDialog;
    private ImageShareHelper mImageShareHelper;
    /**
     * The last successfully loaded detail, null until the first load succeeds. Menus and dialogs
     * read it at the moment they are used.
     */
    private HabitDetail mHabitDetail;
    private ListViewHeaderCallback mListViewHeaderCallback;
    /**
     * Stored by a HabitMainEvent of type 3 and read by type 2, so a type 3 event must arrive first
     * for the goal and badge dialogs to be considered.
     */
    private HabitSignModel mHabitSignModel;
    private long clubId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_main;
    }


    /**
     * The int id is widened by putLong. The club id goes under "url", and syncClub is added only
     * when non-null, so parserParams otherwise reads null for it.
     */
    public static void launch(Context context, int mHabitId, SyncClub syncClub, long clubId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, mHabitId);
        bundle.putLong("url", clubId);
        if (syncClub != null) {
            bundle.putParcelable(ARGS_SYNC, syncClub);
        }
        CommonUtils.jumpFragment(context, HabitMainFragment.class, bundle);
    }


    /**
     * With only the id in the Bundle, parserParams yields clubId 0, topic "" and a null syncClub.
     */
    public static void launch(Context context, long mHabitId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, mHabitId);
        CommonUtils.jumpFragment(context, HabitMainFragment.class, bundle);
    }

    public static void launch(Context context, long mHabitId, long clubId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, mHabitId);
        bundle.putLong("url", clubId);
        CommonUtils.jumpFragment(context, HabitMainFragment.class, bundle);
    }

    /**
     * The topic travels under "data" and is later handed to HabitPostFeedFragment when a post is
     * added.
     */
    public static void launch(Context context, long mHabitId, String topic) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, mHabitId);
        bundle.putString("data", topic);
        CommonUtils.jumpFragment(context, HabitMainFragment.class, bundle);
    }


    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // Missing keys fall back to defaults: getLong gives 0 for the id, so a Bundle without
        // ARGS_ID leads OnLoadData to the toast path instead of a request.
        if (arg != null) {
            oid = arg.getLong(ARGS_ID);
            syncClub = arg.getParcelable(ARGS_SYNC);
            topic = arg.getString("data", "");
            clubId = arg.getLong("url", 0);
        }
    }


    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (syncClub != null) {
            outState.putParcelable(ARGS_SYNC, syncClub);
        }
        // These writes mirror the keys parserParams reads, which lets onRestoreState reuse
        // parserParams unchanged.
        outState.putLong(ARGS_ID, oid);
        outState.putString("data", topic);
        outState.putLong("url", clubId);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        parserParams(savedInstanceState);
    }

    @Override
    protected int getMaxHeader() {
        // The header's maximum height is taken from the habit image height dimension.
        return ResourceUtils.getDimension(R.dimen.xd_habit_img_height);
    }

    @Override
    protected FragmentPagerAdapter getPagerAdapter() {
        // Null until layoutInit creates the adapter.
        return mHabitMainAdapter;
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        mHabitNoticeViewHolder = new HabitNoticeViewHolder();
        mHabitMainHeadViewHolder = new HabitMainHeadViewHolder(this);
        mListViewHeaderCallback = new ListViewHeaderCallback(this);
        // The adapter captures oid at creation time, so its pages use whatever id was parsed by
        // this point.
        mHabitMainAdapter = new HabitMainAdapter(getChildFragmentManager(), oid);
        // This registration is paired with the unregister in onDestroy, and it is what routes
        // events to the onEventMainThread methods below.
        EventBus.getDefault().register(this);
        mImageShareHelper = new ImageShareHelper();

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The gift button starts hidden.
        mPushGift.setVisibility(View.GONE);
        // The head holder is added before the notice holder, so it sits above it inside mHeadView.
        this.mHeadView.addView(mHabitMainHeadViewHolder.inflate(getContext(), null, false));
        this.mHeadView.addView(mHabitNoticeViewHolder.inflate(getContext(), null, false));
    }

    @OnClick(R.id.xi_gift_push)
    void morningGift() {
        // The URL is read from the current user's info each time the button is tapped.
        UIHelper.openUrl(getContext(), AccountManager.getInstance().getUserInfo().getShare_red_envelope_url());
    }

    public void showGift() {
    }

    @Override
    public void requestData() {
        OnLoadData();
    }

    @Override
    public void onRefresh() {
        // Reloads the header, then asks the visible page to refresh. Page 0 gets type 6 and any
        // other page gets type 7; this fragment's own HabitMainEvent handler matches none of these
        // types, so the post does not loop back into another refresh.
        OnLoadData();
        if (mContentViewPager.getCurrentItem() == 0) {
            EventBus.getDefault().post(new HabitMainEvent(oid, 6));
        } else {
            EventBus.getDefault().post(new HabitMainEvent(oid, 7));
        }
    }

    public void onRefreshHead() {
        OnLoadData();
    }

    private void OnLoadData() {
        // Ids of 0 or below never reach the API; the user sees a toast instead.
        if (oid > 0) {
            // The response goes through mListViewHeaderCallback, which hands a HabitDetail to the
            // callback from getDetailCallback.
            HabitApi.getHabitStatudDetail(oid, mListViewHeaderCallback.getCallback(getDetailCallback()));
        } else {
            MaterialToast.makeoldText(getContext(), R.string.wrong_id_must_over_zero).show();
        }
    }


    @Override
    public void onCreateTitleBarMenu(TitleBar bar, ViewGroup menu) {
        // These icon ids are the same ones that setTransToolBarFirst, setTransToolBarSecond and
        // onMenuClicked address.
        bar.addIcon(R.mipmap.button_target, android.R.id.button2);
        bar.addIcon(R.mipmap.badge_open, android.R.id.button1);
        bar.addIcon(R.mipmap.home_data, android.R.id.text1);
    }


    @Override
    public void setTransToolBarFirst(int currentAlpha) {
        TitleBar bar = getTitleBar();
        if (bar != null && !isFragmentFinished()) {
            bar.setShadowVisibility(View.GONE);
            // The icons fade out as the scroll alpha rises: currentAlpha 0 draws them at 255 and
            // currentAlpha 255 draws them at 0.
            bar.setIconAlpha(R.mipmap.arrow, R.id.xi_title_bar_home, 255 - currentAlpha);
            bar.setIconAlpha(R.mipmap.badge_open, android.R.id.button1, 255 - currentAlpha);
            bar.setIconAlpha(R.mipmap.button_target, android.R.id.button2, 255 - currentAlpha);
            bar.setIconAlpha(R.mipmap.home_data, android.R.id.text1, 255 - currentAlpha);
        }
    }

    @Override
    public void setTransToolBarSecond(int currentAlpha) {
        TitleBar bar = getTitleBar();
        // The selected-style icons fade in with currentAlpha. Values over 255 are clamped, so 300
        // draws them at 255.
        if (currentAlpha <= 255) {
            if (bar != null && !isFragmentFinished()) {
                bar.setShadowVisibility(View.VISIBLE);
                bar.setIconAlpha(R.mipmap.arrow_def, R.id.xi_title_bar_home, currentAlpha);
                bar.setIconAlpha(R.mipmap.button_target_sel, android.R.id.button2, currentAlpha);
                bar.setIconAlpha(R.mipmap.icon_badge_sel, android.R.id.button1, currentAlpha);
                bar.setIconAlpha(R.mipmap.home_data, android.R.id.text1, currentAlpha);
            }

        } else {
            if (bar != null && !isFragmentFinished()) {
                bar.setShadowVisibility(View.VISIBLE);
                bar.setIconAlpha(R.mipmap.arrow_def, R.id.xi_title_bar_home, 255);
                bar.setIconAlpha(R.mipmap.button_target_sel, android.R.id.button2, 255);
                bar.setIconAlpha(R.mipmap.icon_badge_sel, android.R.id.button1, 255);
                bar.setIconAlpha(R.mipmap.home_data, android.R.id.text1, 255);
            }
        }
    }

    @Override
    public void onMenuClicked(TitleBar bar, MenuItem menuItem) {
        super.onMenuClicked(bar, menuItem);
        // The info menu uses the detail held by the head holder, while the other two use
        // mHabitDetail. Before the first successful load both are null, so taps are ignored.
        HabitDetail habitDetail = mHabitMainHeadViewHolder.getHabitDetail();
        switch (menuItem.getId()) {
            case android.R.id.text1:
                if (habitDetail != null) {
                    HabitInfoDetailFragment.launch(getContext(), habitDetail);
                }
                break;
            case android.R.id.button1:
                if (mHabitDetail != null) {
                    HabitBadgeListFragment.launch(getContext(), mHabitDetail.max_consecutive_days, mHabitDetail.getTitle());
                }
                break;
            case android.R.id.button2:
                if (mHabitDetail != null) {
                    // A positive is_sign count is passed as true.
                    MyTargetListFragment.launch(getContext(), mHabitDetail.getId(), mHabitDetail.getIs_sign() > 0, mHabitDetail.getTitle());
                }
                break;
        }

    }

    private ListViewHeaderCallback.HeaderCallBack<HabitDetail> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<HabitDetail>() {

            @Override
            public void onSuccess(final HabitDetail status) throws Exception {
                // The base fragment's onSuccess runs before the detail is cached and bound.
                HabitMainFragment.this.onSuccess(status);
                HabitMainFragment.this.mHabitDetail = status;
                if (mHabitMainHeadViewHolder != null) {
                    mHabitMainHeadViewHolder.bindItemData(status);
                    // The listener is replaced on every successful load, so OnAddTopic always uses
                    // the status from the latest response.
                    mHabitMainHeadViewHolder.setOnHabitListener(new HabitMainHeadViewHolder.OnHabitListener() {
                        @Override
                        public void OnAddTopic() {
                            try {
                                if (!isFragmentFinished()) {
                                    // The campus id comes from the habit detail, with syncClub
                                    // attached. The resulting sync campus id, the topic and the
                                    // club id are passed to the post screen.
                                    SyncModel syncModel = new SyncModel(status.getCampus_id());
                                    syncModel.setSyncClub(syncClub);
                                    HabitPostFeedFragment.launch(getContext(),
                                            PostFeedStatus.FeedType.HABIT, status.getId(), syncModel.getSyncCampusId(), topic, clubId);
                                }
                            } catch (Exception e) {
                                // Any failure while launching is only printed; the user gets no
                                // message.
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (mHabitNoticeViewHolder != null) {
                    mHabitNoticeViewHolder.bindItemData(status);
                }

                // Also forwards the title and sign days to the first pager page.
                setTitle(status);

                // A goal status of -1 shows the fail dialog on every successful load, including
                // each pull-to-refresh.
                if (status.getTarget().getStatus() == -1) {
                    showTargetFailDialog();
                }

            }


        };
    }

    private void showTargetDialog() {
        AddTargetDialog addTargetDialog = new AddTargetDialog(getContext());
        addTargetDialog.setOnClickListener(new AddTargetDialog.OnClickListener() {
            @Override
            public void OnClick() {
                // The AddTarget singleton is given this habit id before the days screen opens.
                // mHabitDetail is read when the user clicks, not when the dialog is built.
                AddTarget.getInstance().setHabit_id(oid);
                AddTargetDaysFragment.launch(getContext(), mHabitDetail.getIs_sign() > 0, mHabitDetail.getTitle());
            }
        }).show();
    }

    private void setTitle(HabitDetail status) {
        if (status != null) {
            setTitle(status.getTitle());
            // Only the first page is updated, and only when it is a HabitStatusListFragment.
            Fragment fragment = mHabitMainAdapter.getItem(0);
            if (fragment instanceof HabitStatusListFragment) {
                ((HabitStatusListFragment) fragment).setTitle(status.getTitle());
                ((HabitStatusListFragment) fragment).setHabit_days(status.getSign_days());
            }
        }
    }

    public void onEventMainThread(HabitFollowStateChangedEvent followStateChangedEvent) {
        if (followStateChangedEvent != null) {
            if (followStateChangedEvent.getTodo() == HabitFollowStateChangedEvent.TODO_REFRESH_DATA) {
                // The event must match this habit. Events whose poster name equals this class's
                // simple name, ignoring case, are skipped; an empty poster name is accepted.
                if (followStateChangedEvent.getId() == oid
                        && (TextUtils.isEmpty(followStateChangedEvent.getPosterName()) || !followStateChangedEvent.getPosterName().equalsIgnoreCase(this.getClass().getSimpleName()))) {
                    // no target set yet: offer to add one
                    if (mHabitDetail.getTarget().getId() == 0) {
                        showTargetDialog();
                    }
                    onRefresh();
                    // Scrolls back to the top so the refreshed header is visible.
                    mScrollLayout.scrollTo(0, 0);

                }
            }
        }
    }

    public void onEventMainThread(FollowEvent followEvent) {
        if (followEvent != null) {
            // Type 3 triggers a refresh without any habit id check.
            if (followEvent.getType() == 3) {
                onRefresh();
            }
        }
    }

    public void onEventMainThread(HabitMainEvent followEvent) {
        if (followEvent != null) {
            // Each type is handled only for this habit: 0 reloads everything, 1 reloads only the
            // header, 3 stores the sign result, and 2 decides which dialog follows a sign-in.
            if (followEvent.getType() == 0 && followEvent.getId() == oid) {
                onRefresh();
            } else if (followEvent.getType() == 1 && followEvent.getId() == oid) {
                this.onRefreshHead();
            } else if (followEvent.getType() == 3 && followEvent.getId() == oid) {
                this.mHabitSignModel = followEvent.getmHabitSignModel();
            } else if (followEvent.getType() == 2 && followEvent.getId() == oid) {
                //target
                if (mHabitSignModel != null) {
                    // Priority order: a reached goal (status 1, or the week check from the
                    // progress holder) wins, then a failed goal (status -1), then a badge, and
                    // otherwise the plain share dialog.
                    if (mHabitSignModel.target.getStatus() == 1 || mHabitMainHeadViewHolder.getMyTargetProgressViewHolder().isTargetWeekSign(mHabitSignModel.target)) {
                        showTargetOkDialog();
                        return;
                    } else if (mHabitSignModel.target.getStatus() == -1) {
                        showTargetFailDialog();
                        return;
                    }
                }
                if (mHabitSignModel != null && mHabitSignModel.badge_show == 1) {
                    // The loop passes the index, not the day count. For example, if mDays[2]
                    // equals max_consecutive_days, showShareDialog(2) is called.
                    for (int i = 0; i < HabitBadgeListFragment.mDays.length; i++) {
                        int days = HabitBadgeListFragment.mDays[i];
                        if (mHabitSignModel.max_consecutive_days == days) {
                            showShareDialog(i);
                            return;
                        }
                    }
                }

                // Reached when there is no sign model, no goal outcome, or no matching badge day.
                showShareDialog();

            }
        }
    }

    public void onEventMainThread(PostFeedEvent postFeedEvent) {
        try {
            // Events are handled only for this habit and only once the head holder exists.
            if (postFeedEvent != null && postFeedEvent.getId() == oid && mHabitMainHeadViewHolder != null) {
                if (postFeedEvent.getType() == PostFeedEvent.TODO_ADD_HABIT) {
                    // The post button is hidden only when the feed cache reports a post made
                    // today. If the cache throws PostFeedException, the catch below leaves the
                    // button as it was.
                    if (PostFeedCache.getInstance().isTodayPost()) {
                        this.mHabitMainHeadViewHolder.setPostHabitVisibility(View.GONE);
                    }
                } else if (postFeedEvent.getType() == PostFeedEvent.TODO_UPDATA_HABIT) {
                    // An update event reloads the whole page.
                    onRefresh();
                }
            }
        } catch (PostFeedException e) {

        }
    }

    private void showShareDialog() {
        // Only for the habit accepted by isMorningHabit, and only after the head holder exists.
        if (isMorningHabit(oid) && mHabitMainHeadViewHolder != null) {
            // The dialog is created and shown only once; later calls find the field already set
            // and do nothing.
            if (mHabitShareDialog == null) {
                mHabitShareDialog = new HabitShareDialog(getContext());
                final HabitDetail habitDetail = mHabitMainHeadViewHolder.getHabitDetail();
                if (habitDetail != null) {
                    // Sign time, ranking percent and sign count all come from the head holder's
                    // current detail.
                    mHabitShareDialog.setTime(habitDetail.getSign_info().getSign_time());
                    mHabitShareDialog.setText(habitDetail.getSign_info().getRanking_percent(), habitDetail.getSign_info().getCount() + "");

                    mHabitShareDialog.setOnClickListener(new HabitShareDialog.OnClickListener() {
                        @Override
                        public void OnClickQQ() {
                            // Each button builds the same link scene and differs only in the
                            // platform code: 3 for QQ, 1 for WX, 2 for WX_TIME and 4 for QZone.
                            // The id is narrowed to int.
                            HabitMainFragment.this.shareTo(new SocialShareScene((int) oid, 3, habitDetail.share_title,
                                    habitDetail.summary, AccountManager.getInstance().getUserInfo().getLogo(), habitDetail.share_url));
                        }

                        @Override
                        public void OnClickWX() {
                            HabitMainFragment.this.shareTo(new SocialShareScene((int) oid, 1, habitDetail.share_title,
                                    habitDetail.summary, AccountManager.getInstance().getUserInfo().getLogo(), habitDetail.share_url));
                        }

                        @Override
                        public void OnClickWX_TIME() {
                            HabitMainFragment.this.shareTo(new SocialShareScene((int) oid, 2, habitDetail.share_title,
                                    habitDetail.summary, AccountManager.getInstance().getUserInfo().getLogo(), habitDetail.share_url));
                        }

                        @Override
                        public void OnClickQZone() {
                            HabitMainFragment.this.shareTo(new SocialShareScene((int) oid, 4, habitDetail.share_title,
                                    habitDetail.summary, AccountManager.getInstance().getUserInfo().getLogo(), habitDetail.share_url));
                        }

                        @Override
                        public void onClickSave() {

                        }
                    });

                    mHabitShareDialog.show();
                }
            }
        }

    }


    public void shareTo(SocialShareScene socialShareScene) {
        // onStarts shows nothing, while every end callback hides the lock loading. A failure shows
        // the exception's message in a toast, and a result carrying an exception only prints it.
        SocialSDK.shareTo(getContext(), socialShareScene, new OnShareCallback() {
            @Override
            public void onStarts() {

            }

            @Override
            public void onSuccess(int i, ShareResult shareResult) {
                hideLockLoading();
                if (shareResult != null) {
                    if (shareResult.getException() != null) {
                        shareResult.getException().printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int i, Exception e) {
                hideLockLoading();
                if (e != null) {
                    MaterialToast.makeText(getContext(), e.getMessage()).show();
                }
            }

            @Override
            public void onCancel(int i) {
                hideLockLoading();
            }
        });
    }

    public static boolean isMorningHabit(long oid) {
        // The literal always contains itself, so the condition is true and the result is oid ==
        // 31.
        return "http://api.service.example".contains("http://api.service.example") ?
                (oid == 31L) :
                (oid == 5L);
    }

    private void showShareDialog(int maxSign) {
        // The badge dialog is built and shown only once per fragment instance, with the habit
        // title and the index passed in as days.
        if (mHabitBadgeDialog == null) {
            mHabitBadgeDialog = new HabitBadgeDialog(getContext());
            mHabitBadgeDialog.setHabit(mHabitDetail.getTitle());
            mHabitBadgeDialog.setOnClickListener(new HabitShareDialog.OnClickListener() {
                @Override
                public void OnClickQQ() {
                    // Each platform captures the dialog's share view to an image file and passes
                    // it to shareObserver with the platform code.
                    mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mHabitDetail.getTitle(), shareObserver(3));
                }

                @Override
                public void OnClickWX() {
                    mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mHabitDetail.getTitle(), shareObserver(1));

                }

                @Override
                public void OnClickWX_TIME() {
                    mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mHabitDetail.getTitle(), shareObserver(2));

                }

                @Override
                public void OnClickQZone() {
                    mImageShareHelper.captureShareImage(getActivity(), mHabitBadgeDialog.getShareView(), mHabitDetail.getTitle(), shareObserver(4));

                }

                @Override
                public void onClickSave() {
                    // Saving captures the same view to a file and reports success or failure with
                    // a toast.
                    mImageShareHelper.captureSaveImage(getActivity(), mHabitBadgeDialog.getShareView(), mHabitDetail.getTitle(), new Observer<File>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MaterialToast.makeText(getContext(), "保存失败").show();
                        }

                        @Override
                        public void onNext(File file) {
                            MaterialToast.makeText(getContext(), "保存成功").show();
                        }
                    });
                }
            });
            mHabitBadgeDialog.setDays(maxSign);
            mHabitBadgeDialog.show();
        }
    }

    public Observer<File> shareObserver(final int type) {
        return new Observer<File>() {
            @Override
            public void onCompleted() {
                // Lock loading is shown on completion and hidden on error or when the file
                // arrives, and getShareCallback hides it again when the share ends.
                showLockLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLockLoading();
            }

            @Override
            public void onNext(File file) {
                hideLockLoading();
                // Shares the captured image by its absolute path, using the platform code given to
                // shareObserver.
                SocialSDK.shareTo(getActivity(), new SocialShareScene(type, file.getAbsolutePath()), getShareCallback());
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to SocialSDK's QQ callback handler so QQ shares can
        // report their outcome.
        SocialSDK.shareToQCallback(requestCode, resultCode, data);
    }

    public OnShareCallback getShareCallback() {
        return new OnShareCallback() {
            @Override
            public void onStarts() {
                // Unlike shareTo's callback, this one shows the lock loading when the share
                // starts; every other outcome hides it.
                showLockLoading();
            }

            @Override
            public void onSuccess(int i, ShareResult shareResult) {
                hideLockLoading();
                if (shareResult != null) {
                    if (shareResult.getException() != null) {
                        shareResult.getException().printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int i, Exception e) {
                hideLockLoading();
                if (e != null) {
                    MaterialToast.makeText(getContext(), e.getMessage()).show();
                }
            }

            @Override
            public void onCancel(int i) {
                hideLockLoading();
            }
        };
    }

    private void showTargetOkDialog() {
        if (mTargetOkDialog == null) {
            // The dialog is built once, with the goal from the first sign model seen; later calls
            // reuse it even if mHabitSignModel has changed.
            mTargetOkDialog = new TargetOkDialog(getContext(), mHabitDetail.getTitle(), mHabitSignModel.target);
        }

        // The click listener is replaced on each call before the dialog is shown.
        mTargetOkDialog.setOnClickListener(new TargetOkDialog.OnClickListener() {
            @Override
            public void OnClickBtn() {
                mImageShareHelper.captureShareImage(getActivity(), mTargetOkDialog.getShareView(), mHabitDetail.getTitle(), new Observer<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(File file) {
                        mTargetOkDialog.dismiss();
                        HabitPostFeedFragment.launch(getContext(), mHabitDetail.getId(), "#达成一个小目标#", file.getPath());
                    }
                });

            }
        }).show();
    }

    private void showTargetFailDialog() {
        XLog.d(HabitMainFragment.class, "显示目标失败弹窗");
        if (mTargetFailDialog == null) {
            // The dialog is built once, using the goal from mHabitDetail at that time.
            mTargetFailDialog = new TargetFailDialog(getContext(), mHabitDetail.getTitle(), mHabitDetail.getTarget());
        }

        mTargetFailDialog.setOnClickListener(new TargetFailDialog.OnClickListener() {
            @Override
            public void OnClickBtn() {
                // As in showTargetDialog, the habit id is set on AddTarget before the days screen
                // opens, and the dialog is then dismissed.
                AddTarget.getInstance().setHabit_id(oid);
                AddTargetDaysFragment.launch(getContext(), mHabitDetail.getIs_sign() > 0, mHabitDetail.getTitle());
                mTargetFailDialog.dismiss();
            }
        });
        mTargetFailDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, pairing with the register call in layoutInit.
        EventBus.getDefault().unregister(this);
    }
}
