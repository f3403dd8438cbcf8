/*
 * Shows a club's home screen: a header with logo, name, badges and counts, three tabbed child
 * fragments, a footer chosen by role, and title-bar items to follow or unfollow and to open
 * settings. parserParams reads the club id and builds the pager adapter, and onPrepare later
 * connects that adapter to the ViewPager and tab strip. Each successful load lands in onSuccess,
 * which stores it in mCacheResponse, the state read by the header, footer, menu and click
 * handlers. It then redraws and posts a ClubInfoChangedEvent. The actionFlag field blocks
 * overlapping follow requests, and bus events for the same club can close the screen or trigger a
 * reload.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.menu.MoreWindow;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MasterFragmentAdapter;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.model.params.FragmentPagerParams;
import com.torvefen.xiaodaow.model.entry.Badge;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubActivityFragment;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.StickySwipeRefreshLayout;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Also acts as the pull-to-refresh listener, which reruns the load through onRefresh.
 */
@Deprecated
public class ClubHomeFragment extends BaseFragment<ClubModel> implements SwipeRefreshLayout.OnRefreshListener {
    static final String LOG_TAG = "ClubHomeFragment:";

    PagerSlidingTabStrip pagerSlidingTabStrip;

    TextView mClubName;

    StickySwipeRefreshLayout mClubSwipeRefreshLayout;

    ViewPager mViewPager;

    /**
     * Set true when a load finishes (success or error) or when a follow request fails. Cleared
     * when a follow or unfollow request starts, so a second tap before the first one completes
     * does nothing.
     */
    private boolean actionFlag = false;
    /**
     * Type sent in the ClubInfoChangedEvent posted after each refresh. It starts at 2 and becomes
     * 21 after an info-edit event, then stays 21 for later refreshes.
     */
    private int refreshWhat = 2;

    /**
     * Latest club data. parserParams creates it holding only an id, and each successful load
     * replaces it.
     */
    private ClubModel mCacheResponse;
    /**
     * Tab titles, in the same order as the three FragmentPagerParams given to the adapter.
     */
    private static final String[] titles = {"社团动态", "社团活动", "基本资料"};
    MasterFragmentAdapter mFragmentAdapter;
    /**
     * Signed-in user's id. It is compared with the club owner to allow management actions and to
     * block following one's own club.
     */
    private long uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class unregisters on event types 3 and 6, and in onDestroy.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_home_title);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_home;
    }

    /**
     * Keeps any existing mCacheResponse rather than replacing it. A bundle without club.id gives
     * 0, because Bundle.getLong returns 0 for a missing key, and a zero id shows a toast and
     * finishes the host.
     */
    @Override
    protected void parserParams(Bundle bundle) {
        if (mCacheResponse == null) {
            mCacheResponse = new ClubModel();
        }
        if (bundle != null) {
            mCacheResponse.id = bundle.getLong("club.id");
        }

        if (mCacheResponse.id == 0) {
            MaterialToast.makeText(getContext(), "社团不存在!").show();
            finish();
        }
        uid = AccountManager.getUserId();

        // This order fixes the tab positions: status at 0, activities at 1, info at 2. onKeyDown
        // relies on position 0 being the status fragment.
        mFragmentAdapter = new MasterFragmentAdapter(getContext(), getChildFragmentManager(), titles,
                new FragmentPagerParams(com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusFragment.class),
                new FragmentPagerParams(ClubActivityFragment.class),
                new FragmentPagerParams(ClubInfoFragment.class));
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // A limit equal to the page count keeps all three tabs alive off screen, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(mFragmentAdapter.getCount());
        mViewPager.setAdapter(mFragmentAdapter);

        pagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * Fills the header from mCacheResponse. The subtitle format receives the activity, member and
     * follow counts, in that order.
     */
    private void setView() {
        if (mCacheResponse != null) {
            mViewHolder.display(getContext(), R.id.xi_club_home_club_logo, ImageLoadUtils.getSmallLogoUrl(mCacheResponse.logo), R.mipmap.i_am_a_person);
            mClubName.setText(mCacheResponse.name);
            setBadgeList(mCacheResponse);
            mViewHolder.setText(R.id.xi_club_home_club_act, String.format(getString(R.string.xs_club_sub_title),
                    mCacheResponse.activity_count, mCacheResponse.member_count, mCacheResponse.follow_count));
        }
    }

    /**
     * Clears the badge row first so repeated loads don't stack icons. It then adds one square
     * ImageView per badge, using activity_horizontal_margin for both width and height (truncated
     * to int), and loads each badge image with a placeholder. When ArrayUtils.isEmpty reports the
     * list empty, the row is left blank.
     */
    public void setBadgeList(ClubModel item) {
        LinearLayout linearLayout = mViewHolder.getView(R.id.xi_club_name_badge);
        linearLayout.removeAllViews();
        List<Badge> badge_list = item.badge_list;
        if (!ArrayUtils.isEmpty(badge_list)) {
            for (int i = 0; i < badge_list.size(); i++) {
                ImageView gifView = new ImageView(getContext());
                gifView.setLayoutParams(new ViewGroup.LayoutParams((int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin), (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin)));
                linearLayout.addView(gifView);
                ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(badge_list.get(i).img_url, gifView, UniversalDisplayOptions.create(R.mipmap.i_am_a_person));
            }
        }

    }


    /**
     * Enables the settings icon, then picks the footer by role. BOSS shows the boss footer, MEMBER
     * hides both footers, and VISITOR shows the member footer with the join button. MEMBER and
     * VISITOR also set up the follow text item, while BOSS leaves it disabled as created in
     * onCreateTitleBarMenu.
     */
    private void setRoleStateView() {
        if (mCacheResponse != null) {
            getTitleBar().findMenuItem(android.R.id.button1).setEnabled(true);
            ClubUserType clubUserType = ClubUserType.valueOf(mCacheResponse.role);
            switch (clubUserType) {
                case BOSS:
                    mViewHolder.setVisibility(R.id.xi_club_home_footer_boss, View.VISIBLE);
                    mViewHolder.setVisibility(R.id.xi_club_home_footer_member, View.GONE);
                    break;
                case MEMBER:
                    setFollowMenuText(getTitleBar().findMenuItem(android.R.id.text1));
                    mViewHolder.setVisibility(R.id.xi_club_home_footer_boss, View.GONE);
                    mViewHolder.setVisibility(R.id.xi_club_home_footer_member, View.GONE);
                    break;
                case VISITOR:
                    setFollowMenuText(getTitleBar().findMenuItem(android.R.id.text1));
                    mViewHolder.setVisibility(R.id.xi_club_home_footer_boss, View.GONE);
                    mViewHolder.setVisibility(R.id.xi_club_home_footer_member, View.VISIBLE);

                    // Joining is only possible below 500 members and while recruiting
                    if (mCacheResponse.member_count < 500) {
                        mViewHolder.setEnabled(R.id.xi_club_home_manager_club_btn_add, mCacheResponse.recruiting == 0 ? false : true);
                        mViewHolder.setText(R.id.xi_club_home_manager_club_btn_add, mCacheResponse.recruiting == 0 ? getString(R.string.xs_club_home_pause) : getString(R.string.xs_club_home_apply));
                    } else {
                        mViewHolder.setEnabled(R.id.xi_club_home_manager_club_btn_add, false);
                        mViewHolder.setText(R.id.xi_club_home_manager_club_btn_add, getString(R.string.xs_club_home_pause));

                    }
                    // The add-status button is hidden only in the visitor case.
                    mViewHolder.setVisibility(R.id.xi_club_home_add_status, View.GONE);
                    break;
            }
        }
    }


    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public void setListener() {
        mClubSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Only a non-null response is applied. The header and role views are redrawn, follow actions
     * are allowed again, and refresh completion is signalled, which posts the new data on the bus.
     */
    @Override
    public void onSuccess(ClubModel response) throws Exception {
        super.onSuccess(response);
        if (response != null) {
            mCacheResponse = response;
            setView();
            setRoleStateView();
            actionFlag = true;
            onRefreshCompleted();
        }
    }

    /**
     * A 404 shows an empty-state layout over the refresh view instead of the base handling, and
     * any other code goes to the base class. A null error is ignored.
     */
    @Override
    public void onNetworkError(HttpException error) {
        if (error != null) {
            if (error.code() == 404) {
                EmptyLayout.newInstance(mClubSwipeRefreshLayout, R.mipmap.guest_no_black, R.string.xs_no_club_title, R.string.xs_no_club_text).show();
            } else {
                super.onNetworkError(error);
            }
        }
    }

    /**
     * Allows follow actions again and ends the spinner even when the load failed. The posted event
     * then carries whatever mCacheResponse already held.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        actionFlag = true;
        onRefreshCompleted();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        onLoadData();
    }

    /**
     * The spinner is stopped only if the view is bound. The event is posted every time, with
     * refreshWhat as its type.
     */
    @Override
    public void onRefreshCompleted() {
        if (mClubSwipeRefreshLayout != null) {
            mClubSwipeRefreshLayout.setRefreshing(false);
        }

        EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse, refreshWhat));
    }


    /**
     * Adds the follow text item (text1) with empty text and the settings icon (button1). Both stay
     * disabled until a load reaches setRoleStateView.
     */
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);

        titleBar.add("", getColor(R.color.xc_green$FF40D894), android.R.id.text1);
        titleBar.addIcon(R.mipmap.exchange_activity_screen, android.R.id.button1);

        getTitleBar().findMenuItem(android.R.id.text1).setEnabled(false);
        getTitleBar().findMenuItem(android.R.id.button1).setEnabled(false);

    }

    /**
     * button1 opens club settings with a share scene built from the club. text1 toggles following
     * according to is_subscribe, but refuses with a toast when the user owns the club. Both do
     * nothing before data exists.
     */
    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            if (mCacheResponse != null) {
                // The club id is cast to int for the share scene. An empty about field is replaced
                // by a fixed invitation text.
                SocialShareScene socialShareScene = new SocialShareScene(
                        (int) mCacheResponse.id, mCacheResponse.name, StringUtils.isEmpty(mCacheResponse.about) ? "加入本社团，总有想不到的未知世界" : mCacheResponse.about
                        , mCacheResponse.logo, mCacheResponse.share_url
                );
                ClubUIHelper.showClubSet(this, mCacheResponse.id, ClubListItemType.valueOf(mCacheResponse.sub_type), ClubUserType.valueOf(mCacheResponse.role), socialShareScene, mCacheResponse.msg_shield);
            }
        } else if (menuItem.getId() == android.R.id.text1) {
            if (mCacheResponse != null) {
                if (mCacheResponse.owner == uid) {
                    MaterialToast.makeText(getContext(), "您不能关注自己的社团!").show();
                } else if (mCacheResponse.is_subscribe == 1) {
                    deleteFollowClub();
                } else {
                    putFollwoClub();
                }
            }

        }
    }

    /**
     * On success, marks the club subscribed, increments follow_count locally, posts a followed
     * event and reloads. The reload's onSuccess or onError sets actionFlag back to true, and the
     * menu text updates when that reload reaches setRoleStateView. On failure, the server error is
     * shown and actionFlag is reset straight away.
     */
    private void putFollwoClub() {
        if (actionFlag) {
            actionFlag = false;
            ClubApi.followClub(mCacheResponse.id, new RetrofitStatusCallback<ResultResponse>() {
                @Override
                protected void onSuccess(ResultResponse response) {
                    if (response != null && !StringUtils.isEmpty(response.msg)) {
                        MaterialToast.makeText(getContext(), response.msg).show();
                    } else {
                        MaterialToast.makeText(getContext(), "订阅成功!").show();
                    }
                    mCacheResponse.is_subscribe = 1;
                    mCacheResponse.follow_count++;
                    EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse, ClubInfoChangedEvent.DATA_CHANGED_TYPE_FOLLOWED));
                    onLoadData();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    MaterialToast.makeText(getContext(), error.error).show();
                    actionFlag = true;
                }
            });
        }
    }


    /**
     * Counterpart of putFollwoClub: it clears is_subscribe, decrements follow_count and posts an
     * event of type 1. Unlike the follow path, it redraws the menu text immediately before
     * reloading.
     */
    private void deleteFollowClub() {
        if (actionFlag) {
            actionFlag = false;
            ClubApi.deleteFollowClub(mCacheResponse.id, new RetrofitStatusCallback<ResultResponse>() {
                @Override
                protected void onSuccess(ResultResponse response) {
                    if (response != null && !StringUtils.isEmpty(response.msg)) {
                        MaterialToast.makeText(getContext(), response.msg).show();
                    } else {
                        MaterialToast.makeText(getContext(), "取消订阅成功!").show();
                    }
                    mCacheResponse.is_subscribe = 0;
                    mCacheResponse.follow_count--;
                    EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse, 1));
                    setFollowMenuText(getTitleBar().findMenuItem(android.R.id.text1));
                    onLoadData();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    MaterialToast.makeText(getContext(), error.error).show();
                    actionFlag = true;
                }
            });
        }
    }


    /**
     * Opens the badge page URL held in the loaded data, and does nothing before a load.
     */
    @OnClick(R.id.xi_club_name_badge)
    void clickBadge() {
        if (mCacheResponse != null) {
            UIHelper.showActivityHTML5(getContext(), mCacheResponse.badge_url);
        }

    }


    /**
     * Only opens management when the loaded owner equals uid; taps from anyone else do nothing.
     */
    @OnClick(R.id.xi_club_home_manager_club_btn)
    void clickManagerClub() {
        if (mCacheResponse != null && mCacheResponse.owner == uid) {
            ClubEntry tmpClub = ClubEntry.getClubEntry(mCacheResponse);
            ClubUIHelper.showClubManager(this, tmpClub, mCacheResponse);
        }
    }


    /**
     * Passes the club as a Parcelable under the key club.id. parserParams reads this same key as a
     * long.
     */
    @OnClick(R.id.xi_club_home_add_activity_btn)
    void clickAddActivity() {
        if (mCacheResponse != null && mCacheResponse.owner == uid) {
            Bundle args = new Bundle();
            ClubEntry tmpClub = ClubEntry.getClubEntry(mCacheResponse);
            args.putParcelable("club.id", tmpClub);
            CommonUtils.jumpFragment(getContext(), PublishActivityWebFragment.class, args);
        }
    }


    /**
     * Opens the join flow for the club. Its result returns through onActivityResult with
     * ApplyClubFragment.REQUEST_CODE.
     */
    @OnClick(R.id.xi_club_home_manager_club_btn_add)
    void clickAddClub() {
        if (mCacheResponse != null) {
            ClubUIHelper.showAddClub(getFragment(), mCacheResponse.id);
        }
    }

    /**
     * Enables the item and chooses grey text when is_subscribe is 1, or green text otherwise. It
     * does nothing without data or without the item.
     */
    private void setFollowMenuText(MenuItem menuItem) {
        if (mCacheResponse != null && menuItem != null) {
            menuItem.setEnabled(true);
            if (mCacheResponse.is_subscribe == 1) {
                menuItem.setText("已订阅", Color.parseColor("#777777"));
            } else {
                menuItem.setText("订阅", Color.parseColor("#31c37c"));
            }
        }

    }

    /**
     * A join result only shows a toast. A manager result copies the new recruiting state into the
     * cache (0 if the extra is absent), and the footer shows it on the next setRoleStateView. A
     * settings result triggers a full refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ApplyClubFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            MaterialToast.makeText(getContext(), "申请加入成功").show();
        } else if (requestCode == com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (mCacheResponse != null) {
                mCacheResponse.recruiting = data.getIntExtra("club.manager.state", 0);
            }
        } else if (requestCode == ClubSetFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Ignores events for other clubs by comparing ids. Dismiss-type and type-6 events close the
     * host activity, falling back to getReuseActivity when the fragment is detached. An info-edit
     * event switches refreshWhat to 21 and reloads, and other types are ignored.
     */
    public void onEventMainThread(ClubInfoChangedEvent event) {
        if (event == null || event.getClubModel() == null || event.getClubModel().id != mCacheResponse.id) {
            return;
        }
        switch (event.getType()) {
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_DISMISSED:
            case 6:
                EventBus.getDefault().unregister(this);
                Activity activity = getActivity();
                if (activity == null) {
                    activity = getReuseActivity();
                }
                if (activity != null) {
                    activity.finish();
                }
                break;
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_INFOEDIT:
                refreshWhat = 21;
                onRefresh();
                break;
        }

    }

    @OnClick(R.id.xi_club_home_add_status)
    void clickAddStatus() {
        showMoreWindow(mViewHolder.getView(R.id.xi_club_home_add_status));
    }

    private MoreWindow mMoreWindow;

    /**
     * The MoreWindow is built and initialised once, on first use, then kept for later calls.
     */
    private void showMoreWindow(View root) {
        if (mCacheResponse != null) {
            if (mMoreWindow == null) {
                mMoreWindow = new MoreWindow(getActivity());
                mMoreWindow.init();
            }

            ClubUserType.valueOf(mCacheResponse.role);
        }
    }


    /**
     * The cast holds only while position 0 is the status fragment, as set in parserParams.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The status tab gets the first chance to handle the key
        if (mFragmentAdapter != null) {
            com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusFragment clubStatusFragment =
                    (com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusFragment) mFragmentAdapter.getItem(0);
            if (clubStatusFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
