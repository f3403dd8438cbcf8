/*
 * Shows the home screen of one club, identified by the "club.id" argument: a custom title bar over
 * a parallax header and a pager of pages. layoutInit registers for events and, 100 ms later,
 * inflates the stub, wires the pager and parallax delegate in StubViewInit, and starts the first
 * fetch. Each fetch in onLoadData(state) replaces the shared mCacheResponse, posts a
 * ClubInfoChangedEvent whose type depends on state, and rebinds the header, like count, menu
 * button and publish button. Incoming club events with the same id trigger reloads or close the
 * activity. Click handlers read mCacheResponse when they run, so they always act on the latest
 * fetched model.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.library.widget.menu.MenuItem;
import com.torvefen.library.widget.menu.MoreWindow2;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.base.fragment.BaseLazyFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.model.params.ClubInfoUpdateEvent;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubHomePagerAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.home.viewholder.AClubParallaxDelegate;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerFragment;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubSetFragment;
import com.torvefen.xiaodaow.ui.fragment.club.sms.ClubSMSListFragment;
import com.torvefen.xiaodaow.ui.fragment.club.sms.ClubSMSStartFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxLayout;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxLayoutPresenter;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;
import net.evtatec.widget.swiperefresh.SwipeRefreshPresenter;

/**
 * The base class is parameterized with ClubModel, and each fetched model is passed to its
 * onSuccess before this class updates its own views.
 */
public class ClubHomeFragment extends BaseLazyFragment<ClubModel> {

    /**
     * These codes are only passed to onLoadData(int); the request is the same for all of them, and
     * the code only selects which event type is posted after a successful fetch.
     */
    public static final int REFRESH_SELF = 0;//刷新数据
    public static final int REFRESH_ALL = 1;//刷新所有数据
    public static final int REFRESH_INFO = 2;//刷新社团信息
    public static final int REFRESH_GROUP = 3;//刷新群信息

    /**
     * ICON_n and MENU_n are paired by suffix and added in matching order in showMoreWindow.
     */
    private static final int ICON_1 = R.mipmap.release_dactivity;// 发布活动 图标
    private static final int ICON_2 = R.mipmap.release_dynamic;// 发布动态 图标
    private static final int ICON_3 = R.mipmap.release_administration;// 社团管理 图标
    private static final int ICON_5 = R.mipmap.release_group_chat;// 群消息 图标

    private static final int MENU_1 = R.string.xs_club_menu_addactivity;// 发布活动
    private static final int MENU_2 = R.string.xs_club_menu_addstatus;// 发布动态
    private static final int MENU_3 = R.string.xs_club_menu_manager;// 社团管理
    private static final int MENU_5 = R.string.xs_club_menu_message;// 群消息

    /**
     * These parallel lists are rebuilt on every showMoreWindow call; entry i of one matches entry
     * i of the other, and the menu's click handler dispatches on that same index.
     */
    private List<Integer> MenuIcon;
    private List<String> MenuText;

    /**
     * These package-private fields are assigned by the generated injector, which is why they carry
     * no access modifier.
     */
    @InjectView(R.id.xi_club_hone_title) TextView mTitle;
    @InjectView(R.id.xi_club_hone_title_back) ImageView mTitleBack;
    @InjectView(R.id.xi_club_hone_title_menu) ImageView mTitleMenu;
    @InjectView(R.id.xi_club_hone_title_layout) RelativeLayout mTitleLayout;
    @InjectView(R.id.xi_club_hone_title_line) View mTitleLine;
    @InjectView(R.id.xi_club_home_stub) ViewStub mViewStub;

    /**
     * These fields are set only in StubViewInit, so they stay null until the delayed stub
     * inflation has run.
     */
    ViewPagerWrapper mContentViewPager;//ViewPager
    ParallaxLayout mParallaxLayout;//PL
    ImageView mMenuView;//ViewPager上ImageView
    ClubHomePagerAdapter mPagerAdapter;//ViewPager Adapter
    private AClubParallaxDelegate mParallaxDelegate;//根据ViewHolder刷新界面

    /**
     * Starts as a blank model that carries only the id. Each successful fetch then replaces it
     * with a new object instead of updating the old one.
     */
    private ClubModel mCacheResponse;//Club
    private MoreWindow2 mMoreWindow;

    private List<Integer> mPosition;
    /**
     * Holds the last alpha applied by hideTitleBar; starting at -100 makes the first call with any
     * non-negative alpha restyle the bar.
     */
    private int currentAlpha = -100;

    @Override
    protected void parserParams(Bundle args) {
        // Also reached from onRestoreState, and an existing model is kept, so a restore overwrites
        // only its id.
        if(mCacheResponse == null){
            mCacheResponse = new ClubModel();
        }
        if(args != null){
            // Bundle.getLong returns 0 when the key is absent, so a missing argument falls through
            // to the check below.
            mCacheResponse.id = args.getLong("club.id");
        }
        // finish() is called, but this method still returns normally to its caller.
        if(mCacheResponse.id == 0){
            MaterialToast.makeText(getContext(), "社团不存在!").show();
            finish();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Only the id is persisted; every other club field comes from the next fetch.
        outState.putLong("club.id" , mCacheResponse.id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_home;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // The host's action bar is hidden because the layout draws its own title bar.
        if (getReuseActivity() != null) {
            getReuseActivity().setActionBarVisiable(View.GONE);
        }
        setHasOptionsMenu(false);
        setHomeAsUpEnabled(false);
        // Unregistration happens in onDestroy, and also earlier when a dismiss or quit event
        // closes the screen.
        EventBus.getDefault().register(this);
        MenuText = new ArrayList<>();
        MenuIcon = new ArrayList<>();
        // The stub is inflated, wired and first loaded 100 ms later on this thread's looper. Until
        // then the pager adapter, delegate and mMenuView are null, which is why onStop, onResume
        // and onActivityResult check the delegate for null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewStub.inflate();
                StubViewInit();
                onLoadData(REFRESH_ALL);
            }
        },100);
    }

    /**
     * 实际显示的布局。
     * */
    public void StubViewInit (){
        // This must run after mViewStub.inflate(), because the findViewById calls below look up
        // views that exist only in the inflated stub content.
        mPagerAdapter = new ClubHomePagerAdapter(this);
        mParallaxDelegate = new AClubParallaxDelegate(this);

        mContentViewPager = (ViewPagerWrapper) findViewById(R.id.xi_club_home_group_view_pager);
        mParallaxLayout = (ParallaxLayout)findViewById(R.id.xi_club_home_group_parallax_layout);

        // mSwipeRefreshLayout is inherited from the base class; the matching detach happens in
        // onDestroy.
        SwipeRefreshPresenter.onAttache(getActivity(), mSwipeRefreshLayout);//下拉刷新

        mParallaxLayout.setParallaxDelegate(mParallaxDelegate);
        // With swiping disabled, the current page changes only through code.
        mContentViewPager.setScrollable(false);
        // Setting the offscreen limit to the page count keeps every page alive, so switching pages
        // never destroys one.
        mContentViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mContentViewPager.setAdapter(mPagerAdapter);
        mContentViewPager.setCurrentItem(0);
        mParallaxDelegate.setViewPager(mContentViewPager);
        mParallaxDelegate.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tells the parallax layout which page's scrollable child is now active.
                mParallaxLayout.onScrollableSelected(position);
            }
        });
        // The delegate reports a header alpha that drives the title-bar styling, and height
        // changes ask the presenter to recompute scrolling.
        mParallaxDelegate.setOnParallaxAlphaListener(new AClubParallaxDelegate.ParallaxListener() {
            @Override
            public void getParallaxAlpha(int alpha) {
                hideTitleBar(alpha);
            }

            @Override
            public void OnRefreshHeightListener() {
                ParallaxLayoutPresenter.updataParallaxScrollable(getContext());
            }
        });
        mMenuView = (ImageView) findViewById(R.id.xi_club_home_add_status);
        mMenuView.setOnClickListener(clickAddStatus());
        // The menu stays disabled until a fetch succeeds and calls setMenuSuccess(true).
        mTitleMenu.setEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mParallaxDelegate != null){
            mParallaxDelegate.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mParallaxDelegate != null){
            mParallaxDelegate.onResume();
        }
    }

    /**
     * 根据透明度，显示不同的顶部控件
     * @param alpha 根据透明度
     * */
    public void hideTitleBar(int alpha){
        // Repeated identical alphas are ignored, so the views are restyled only when the value
        // changes.
        if (currentAlpha != alpha){
            if (!isFragmentFinished()){
                currentAlpha = alpha;
                mTitleLayout.setBackgroundColor(ResourceUtils.getColor(currentAlpha, 255, 255, 255));
                // The divider line shows only at full opacity, 255.
                mTitleLine.setVisibility(currentAlpha == 255 ? View.VISIBLE : View.GONE);
                // At alpha 11 or more the bar shows a black title and dark icons and the like
                // controls are hidden. At 10 or below the title is transparent, light icons are
                // used and the like controls show. For example, 10 keeps the like button visible
                // and 11 hides it.
                if (currentAlpha > 10){
                    mTitle.setTextColor(getColor(R.color.xc_black));
                    mTitleBack.setImageResource(R.mipmap.back_icon);
                    mTitleMenu.setImageResource(R.mipmap.exchange_activity_screen);
                    mViewHolder.setVisibility(R.id.xi_club_home_addlike, View.GONE);
                    mViewHolder.setVisibility(R.id.xi_club_home_addlike_img, View.GONE);
                    mViewHolder.setVisibility(R.id.xi_club_home_addlike_text, View.GONE);
                }else {
                    mTitle.setTextColor(getColor(R.color.xc_transparent));
                    mTitleBack.setImageResource(R.mipmap.qr_code_scanning_back_btn);
                    mTitleMenu.setImageResource(R.mipmap.exchange_activity_screen_black);
                    mViewHolder.setVisibility(R.id.xi_club_home_addlike, View.VISIBLE);
                    mViewHolder.setVisibility(R.id.xi_club_home_addlike_img, View.VISIBLE);
                    mViewHolder.setVisibility(R.id.xi_club_home_addlike_text, View.VISIBLE);
                }
            }
        }
    }

    /**
     * 顶部左图标点击事件
     */
    @OnClick(R.id.xi_club_hone_title_back)
    void onClickBack() {
        onGoBack();
    }

    /**
     * 顶部右图标点击事件
     */
    @OnClick(R.id.xi_club_hone_title_menu)
    void onClickMenu() {
        // The share text falls back to a fixed invitation sentence when the club's about field is
        // empty.
        if (mCacheResponse != null && !isFragmentFinished()) {
            SocialShareScene socialShareScene = new SocialShareScene((int)mCacheResponse.id, mCacheResponse.name,
                    StringUtils.isEmpty(mCacheResponse.about) ? "加入本社团，总有想不到的未知世界"
                            : mCacheResponse.about, mCacheResponse.logo, mCacheResponse.share_url);
            ClubUIHelper.showClubSet(
                    ClubHomeFragment.this,
                    mCacheResponse.id,
                    ClubListItemType.valueOf(mCacheResponse.sub_type),
                    ClubUserType.valueOf(mCacheResponse.role),
                    socialShareScene, mCacheResponse.msg_shield,mCacheResponse.publicly_phone, mCacheResponse.group_role,mCacheResponse);
        }
    }
    
    /**
     * 数据是否加载完成，决定右上角菜单是否可以点击
     * @param is
     */
    private void setMenuSuccess(boolean is) {
        // The menu is enabled after a successful load and disabled after a failed one; the
        // finished check avoids touching views once the fragment is finishing.
        if (mCacheResponse != null && !isFragmentFinished()) {
            mTitleMenu.setEnabled(is);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        onLoadData();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        onLoadData(REFRESH_ALL);//默认刷新所有
    }

    /**
     * 加载数据的相关请求
     * @param state 加载成功后发送的刷新类型
     * */
    public void onLoadData(final int state) {
        // The callback is created with this fragment as its owner, and both branches update views
        // of this fragment.
        ClubApi.getClubInfo(mCacheResponse.id, new RetrofitStateCallback<ClubModel>(this) {
                    @Override
                    public void onSuccess(ClubModel response) {
                        if (response != null) {
                            try {
                                // Errors from the base class's handling are printed and swallowed,
                                // so the fragment's own update below still runs.
                                ClubHomeFragment.super.onSuccess(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Because the model is replaced rather than updated, a like request
                            // still pending from before no longer matches it and will not be
                            // rolled back on failure.
                            mCacheResponse = response;
                            // A state outside the four codes posts no event, but the views below
                            // are still refreshed.
                            switch (state) {
                                case REFRESH_GROUP://更新群
                                    EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse, 111));
                                    break;
                                case REFRESH_SELF:
                                    EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse, 104));
                                    break;
                                case REFRESH_INFO:
                                    EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse, ClubInfoChangedEvent.DATA_CHANGED_TYPE_UPDATA_INFO));
                                    break;
                                case REFRESH_ALL:
                                    EventBus.getDefault().post(new ClubInfoChangedEvent(mCacheResponse, 100));
                                    break;
                            }
                            // The loading overlay is hidden first, and then the header, like
                            // count, menu and publish button are rebound from the new model in
                            // this order.
                            mViewHolder.setVisibility(R.id.xi_club_home_load, View.GONE);
                            mParallaxDelegate.bindItemData(mCacheResponse);
                            setLikeImg();
                            setMenuSuccess(true);
                            setRoleStateView();
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        // On failure the loading view stays visible. A 404 response also inflates
                        // the empty-state stub; the null check covers a stub that an earlier 404
                        // already inflated, since it is then no longer in the layout.
                        mViewHolder.setVisibility(R.id.xi_club_home_load, View.VISIBLE);
                        if (error.status == 404) {
                            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_empty);
                            if (viewStub != null) {
                                viewStub.inflate();
                            }
                            mViewHolder.setVisibility(R.id.xi_loading_empty, View.VISIBLE);
                        }
                        // Forcing alpha 255 makes the title bar opaque, so its back and menu icons
                        // stay visible over the empty content.
                        hideTitleBar(255);
                        setMenuSuccess(false);
                        MaterialToast
                                .makeText(getContext(), error.error.toString())
                                .show();
                    }
                });
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Visitors do not get the publish button; every other role does.
     */
    private void setRoleStateView() {
        if (mCacheResponse != null) {
            if (ClubUserType.valueOf(mCacheResponse.role) == ClubUserType.VISITOR) {
                mViewHolder.setVisibility(R.id.xi_club_home_add_status, View.GONE);
            } else {
                mViewHolder.setVisibility(R.id.xi_club_home_add_status, View.VISIBLE);
            }
        }
    }

    /**
     * 点赞点击事件
     * */
    public View.OnClickListener onAddLikeListener() {
        // Likes are counted on screen first and then sent to the server. With my_like_count at 9,
        // a click raises it to 10 and sends the request. Any later click shows the limit toast,
        // and no request is sent.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCacheResponse != null) {
                    if (mCacheResponse.my_like_count >= 10) {
                        MaterialToast.showShortToast(getContext(), R.string.xs_club_home_addlike_error);
                    } else {
                        mCacheResponse.my_like_count++;
                        mCacheResponse.like_count++;
                        setLikeImg();
                        // The model is captured so that a failed request rolls back only the
                        // object it was counted on.
                        final ClubModel likedModel = mCacheResponse;
                        ClubManagerApi.putClubLike(mCacheResponse.id, new RetrofitStateCallback<ResultResponse>(ClubHomeFragment.this) {
                            @Override
                            public void onSuccess(ResultResponse msg) {

                            }

                            @Override
                            protected void onFailure(ResultResponse error) {
                                // If a fetch replaced mCacheResponse while the request was
                                // pending, the new server counts are kept and nothing is
                                // decremented.
                                if (likedModel == mCacheResponse) {
                                    likedModel.my_like_count--;
                                    likedModel.like_count--;
                                    setLikeImg();
                                }
                                MaterialToast.makeText(
                                        getContext(), error.error.toString()).show();
                            }
                        });
                    }
                }
            }
        };
    }

    private void setLikeImg() {
        if (mCacheResponse != null) {
            // A new listener is set on every call; it always reads mCacheResponse when clicked.
            mViewHolder.setOnClickListener(R.id.xi_club_home_addlike, onAddLikeListener());
            mViewHolder.setText(R.id.xi_club_home_addlike_text, String.valueOf(mCacheResponse.like_count));//点赞数量
            //根据是否点赞切换Icon
            mViewHolder.displayDetail(getContext(), R.id.xi_club_home_addlike_img,
                    mCacheResponse.my_like_count > 0 ? "drawable://2130903107" : "drawable://2130903106",
                    R.mipmap.click_a_like_def_club);
        }
    }

    /**
     * 点击发布按钮，显示对应Menu
     * */
    private View.OnClickListener clickAddStatus() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the publish button itself, which is the same view this
                // listener is attached to.
                showMoreWindow(mViewHolder.getView(R.id.xi_club_home_add_status));
            }
        };
    }

    /**
     * 根据角色不同，显示Menu
     * */
    private void showMoreWindow(View anchor) {
        if (mCacheResponse == null) {
            return;
        }
        // Any open popup is dismissed first, so at most one menu window exists at a time.
        if (mMoreWindow != null) {
            mMoreWindow.dismiss();
            mMoreWindow = null;
        }
        mMoreWindow = new MoreWindow2(getActivity());
        mMoreWindow.setAnimationStyle(R.style.popup_menu_anim_fade);
        ClubListItemType clubType = ClubListItemType.valueOf(mCacheResponse.sub_type);
        ClubUserType clubUserType = ClubUserType.valueOf(mCacheResponse.role);
        MenuText.clear();
        MenuIcon.clear();
        // BOSS and ADMIN get a popup with three items, or four for campus clubs. MEMBER skips the
        // popup and opens the post screen directly. Any other role gets nothing.
        switch (clubUserType) {
            case BOSS:
            case ADMIN:
                MenuText.add(getString(MENU_1));
                MenuText.add(getString(MENU_2));
                MenuText.add(getString(MENU_3));
                MenuIcon.add(ICON_1);
                MenuIcon.add(ICON_2);
                MenuIcon.add(ICON_3);
                if (clubType == ClubListItemType.CAMPUS) {
                    MenuText.add(getString(MENU_5));
                    MenuIcon.add(ICON_5);
                }
                mMoreWindow.showClubMenu(anchor, getClubMenu(MenuText, MenuIcon), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow the order in which items were added above, so case 3
                        // can only be chosen in a campus club's menu.
                        switch (position) {
                            case 0://发布活动
                                UIHelper.showPublishActivityWebFragment(getContext(), mCacheResponse);
                                break;
                            case 1://发布动态
                                showAddStatusFragment();
                                break;
                            case 2://社团管理
                                ClubEntry clubEntry = ClubEntry.getClubEntry(mCacheResponse);
                                ClubUIHelper.showClubManager(ClubHomeFragment.this, clubEntry, mCacheResponse);
                                break;
                            case 3://群消息
                                startSMS();
                                break;
                        }
                    }
                });
                break;
            case MEMBER:
                showAddStatusFragment();
                break;
        }
    }

    /**
     * 显示发布动态控件
     * */
    private void showAddStatusFragment() {
        HabitPostFeedFragment.launch(getFragment().getActivity(), PostFeedStatus.FeedType.CLUB, mCacheResponse.id, mCacheResponse.campus_id, "");
    }

    /**
     * 显示群消息
     * */
    private void startSMS() {
        if (mCacheResponse != null) {
            // A group_sms value of 1 opens the list screen; any other value opens the start
            // screen, which also receives the club's level and authentication.
            if (mCacheResponse.group_sms == 1) {
                ClubSMSListFragment.lanuch(getContext(), mCacheResponse.id);
            } else {
                ClubSMSStartFragment.lanuch(getContext(), mCacheResponse.id, mCacheResponse.level, mCacheResponse.authentication);
            }
        }
    }

    /**
     * Builds one MenuItem per text entry, taking the icon at the same index. The icon list must be
     * at least as long as the text list, and an empty text list gives an empty menu.
     */
    public List<MenuItem> getClubMenu(List<String> text, List<Integer> icon) {
        List<MenuItem> menuItemList = new ArrayList<>();
        for (int i = 0; i < text.size(); i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setText(text.get(i));
            menuItem.setIcon(icon.get(i));
            menuItemList.add(menuItem);
        }
        return menuItemList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the parallax delegate before this fragment handles its own
        // request codes.
        if (mParallaxDelegate != null && !isFragmentFinished()) {
            mParallaxDelegate.onActivityResult(requestCode, resultCode, data);
        }
        // A manager result updates recruiting locally, with 0 when the extra is absent, and makes
        // no request. A settings result triggers a full refresh instead.
        if (requestCode == ClubManagerFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (mCacheResponse != null) {
                mCacheResponse.recruiting = data.getIntExtra("club.manager.state", 0);
            }
        } else if (requestCode == ClubSetFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Events for any other club id are ignored. Type 5 reloads the club info, and type 3 closes
     * the host activity.
     */
    public void onEventMainThread(ClubInfoUpdateEvent event) {
        if (event != null) {
            if (event.getClubId() == mCacheResponse.id)
                switch (event.getEventType()) {
                    case 5:
                        onLoadData(REFRESH_INFO);
                        break;
                    case 3:
                        if(getActivity()!=null){
                            getActivity().finish();
                        }
                        break;
                }
        }
    }

    /**
     * The same event is checked in two passes: the first handles the reload types, and the second
     * handles the closing and full-refresh types.
     */
    public void onEventMainThread(ClubInfoChangedEvent event) {
        if (event != null) {
            if(event.getClubModel() != null){
                if (event.getClubModel().id == mCacheResponse.id){
                    switch (event.getType()) {
                        case ClubInfoChangedEvent.DATA_CHANGED_TYPE_REFRESH_GROUP:
                            onLoadData(REFRESH_GROUP);
                            break;
                        case ClubInfoChangedEvent.DATA_CHANGED_TYPE_REFRESH_INFO:
                            onLoadData(REFRESH_INFO);//更新社团信息
                            break;
                        case 101:
                            onLoadData(REFRESH_SELF);
                            break;
                    }
                }
            }
        }
        if (event != null) {
            if(event.getClubModel() != null){
                if (event.getClubModel().id == mCacheResponse.id) {
                    switch (event.getType()) {
                        case ClubInfoChangedEvent.DATA_CHANGED_TYPE_DISMISSED:
                        case ClubInfoChangedEvent.DATA_CHANGED_TYPE_QUIT:
                            // Unregistering before finishing stops further events from reaching a
                            // screen that is closing; getReuseActivity is used when getActivity
                            // returns null.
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
                            // Unlike the reloads above, this goes through onRefresh and so fetches
                            // with REFRESH_ALL.
                            onRefresh();// 刷新自己
                            break;
                        case 8:
                            onLoadData(REFRESH_INFO);//更新社团信息
                            break;
                    }
                }
            }
        }
    }

    public ViewPagerWrapper getViewPager() {
        return mContentViewPager;
    }

    /**
     * 获取子界面的当前位置
     * @return 当前界面的下标
     * */
    public int putFragmentPosition() {
        // Each call appends the next index until the list reaches the page count, then keeps
        // returning the last one. With three pages, successive calls return 0, 1, 2, 2, 2, so each
        // page that calls this once during creation gets its own index.
        if (mPosition == null) {
            mPosition = new ArrayList<>();
        }
        if (mPagerAdapter != null && mPosition.size() < mPagerAdapter.getCount()) {
            mPosition.add(mPosition.size());
        }
        return mPosition.get(mPosition.size() - 1);
    }

    @Override
    public void onDestroy() {
        // Tear-down mirrors setup: it unregisters from events, detaches both presenters, drops the
        // handed-out positions and destroys the delegate if the stub was ever wired.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ParallaxLayoutPresenter.onDetach(getContext());
        SwipeRefreshPresenter.onDetache(getActivity());
        if (mPosition != null) {
            mPosition.clear();
        }
        mPosition = null;
        if (mParallaxDelegate != null) {
            mParallaxDelegate.onDestroy();
        }
    }

}
