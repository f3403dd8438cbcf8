/*
 * Shows the organizations a given member is subscribed to, as a paged list driven by the base list
 * fragment. The member id travels in the arguments bundle under "ui.guest.info", put there by
 * getInstance or lanuch and read back in parserParams. onCreate compares mMemberID with the
 * signed-in user's id to pick the title, and builds an empty response whose organizers list the
 * adapter shares. onLoadData asks UserApiV1 for each page through the base class's callback, and
 * club-creation or club-info events delivered on the main thread reload the list.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyOrganizeListAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.helper.event.ClubCreateEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.domain.OrganizationListResponse;
import com.torvefen.xiaodaow.model.entry.CommOrganization;
import com.torvefen.xiaodaow.model.params.ClubInfoUpdateEvent;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.club.ClubRankFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class SelfSubscriberFragment extends ABaseListFragment<OrganizationListResponse> implements AStripTabsFragment.IStripTabInitData {

    MyOrganizeListAdapter mListAdapter;

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SelfSubscribeFragment:";

    /**
     * Stays 0 until parserParams reads the bundle; 0 is also the fallback when the key is missing.
     */
    private long mMemberID = 0;
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx myPeopleListView;

    /**
     * 获取一个 组织列表的 Fragment
     *
     * @param userID 用户ID
     * @param strip_item_type 如果 这个Fragment 是作为 TabStrip类似的 Fragment中的 内容 ,
     *                        必须为 其 提供 index
     */
    public static SelfSubscriberFragment getInstance(long userID, int strip_item_type) {
        Bundle bundle = new Bundle();
        // "type" carries the strip tab index; lanuch leaves it out, so only instances made here
        // have it.
        bundle.putInt("type", strip_item_type);
        bundle.putLong("ui.guest.info", userID);
        SelfSubscriberFragment tmpFragment = new SelfSubscriberFragment();
        tmpFragment.setArguments(bundle);

        return tmpFragment;
    }

    public static void lanuch(Context context, long userID) {
        Bundle bundle = new Bundle();
        bundle.putLong("ui.guest.info", userID);
        FragmentParameter parameter = new FragmentParameter(SelfSubscriberFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected ListViewEx getListView() {
        return myPeopleListView;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        mMemberID = bundle.getLong("ui.guest.info", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // Picks the "my organizations" title only when the shown member is the signed-in user;
        // getUserInfo must return a user here or getId fails.
        if (mMemberID == AccountManager.getInstance().getUserInfo().getId()) {
            setTitle(R.string.xs_my_organize);
        } else {
            setTitle(R.string.xs_other_organize);
        }
        // The adapter is built on this same list object, so items added to
        // mListResponse.organizers reach the adapter without handing it a new list.
        mListResponse = new OrganizationListResponse();
        mListResponse.organizers = new ArrayList<>();
        mListAdapter = new MyOrganizeListAdapter(getContext(), mListResponse.organizers,
                R.layout.listview_my_organize_item);

    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup rightContainer) {
        super.onCreateTitleBarMenu(titleBar, rightContainer);
        // android.R.id.button1 serves as the menu item id that onMenuClicked matches to open club
        // creation.
        titleBar.add(R.string.create, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            toCreateClub();
        }
    }

    @Override
    protected void showEmptyLayout() {
        findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyLayout() {
        findViewById(R.id.empty_layout).setVisibility(View.GONE);
    }

    @Override
    public void onStripTabRequestData() {
        // Both the strip tab request and requestData go through onFirstLoad, so a tab and a
        // standalone page load the same way.
        onFirstLoad();
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout()
                .setStatusStringId(R.string.xs_loading_text, R.string.xs_no_subscriber_organize_title);
        getEmptyLayout().setEmptyImg(R.mipmap.school_icon);
        myPeopleListView.setAdapter(mListAdapter);
        // Pairs with the unregister in onDestroy; while registered, the two onEventMainThread
        // methods receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ClubCreateEvent event) {
        // Only club-activity creation events trigger a refresh, and the empty layout is hidden
        // without waiting for the reload to finish.
        if (event != null && event.getEventId() == ClubCreateEvent.EVENT_ID_CLUB_ACTIVITY) {
            onRefresh();
            hideEmptyLayout();
        }
    }

    public void onEventMainThread(ClubInfoUpdateEvent event) {
        // Only event type 3 triggers a reload; other club-info updates are ignored.
        if (event != null && event.getEventType() == 3) {
            onRefresh();
        }
    }


    @Override
    protected void setListener() {
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.btn_to_create_club)
    public void toCreateClub() {
        ClubUIHelper.showClubCreateFragment(getContext());
    }

    @OnClick(R.id.btn_to_see)
    public void toSee() {
        ClubRankFragment.launch(getContext());
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // offset and limit come from the base list fragment, and the results go to its callback.
        UserApiV1.getSubscribeOrganizeList(mMemberID, offset, limit, getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        // Reads the item by position from the adapter instead of using the item argument.
        CommOrganization organization = mListAdapter.getItem(position);
        UIHelper.showCluborOrg(getContext(), organization.id, organization.type);
    }
}
