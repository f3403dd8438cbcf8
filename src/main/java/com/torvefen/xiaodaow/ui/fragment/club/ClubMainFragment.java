/*
 * Shows the clubs the current user follows as a paged list built on ABaseListFragment. onLoadData
 * asks ClubApi for each page, and onSuccess moves first-page clubs flagged 1 into a recommendation
 * footer before the base class appends the rest to mListResponse, which the adapter shares. The
 * empty layout is shown only when both the footer and the list are empty. A long press offers
 * unfollow, and the footer's follow button and EventBus events trigger a refresh. EventBus
 * registration happens in layoutInit and is undone in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.library.widget.popup.QuickListAction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.imp.ICampusClub;
import com.torvefen.xiaodaow.model.params.ClubInfoUpdateEvent;
import com.torvefen.xiaodaow.newmodel.domain.ClubTabResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.RecommendClubModule;
import com.torvefen.xiaodaow.ui.fragment.campus.impl.CampusClubImpl;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.find.club.ClubRankFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClubMainFragment extends ABaseListFragment<ClubTabResponse> implements AdapterView.OnItemLongClickListener {
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mCampusList;
    /**
     * Built in layoutInit over mListResponse.mList, so rows the base class adds to that list show
     * up here after a notify.
     */
    private MyClubAdapter mAdapter;

    @InjectView(R.id.xi_home_parallax_add)
    View mActionView;
    /**
     * Popup for the add button, created on its first use in clickAdd and reused after that.
     */
    QuickListAction msgActons;

    /**
     * Long-press popup built once with a single unfollow item; its click listener is replaced on
     * every press.
     */
    private QuickAction quickAction;

    private RecommendClubModule recommendClubModule;

    /**
     * The follow button carries its club as the view tag, so the club id is read from v.getTag()
     * and exceptions are swallowed.
     */
    private RecommendClubModule.OnFollowButtonClickListener onFollowButtonClickListener = new RecommendClubModule.OnFollowButtonClickListener() {
        @Override
        public void onClick(View v) {
            try {
                showLockLoading();
                ICampusClub club = (ICampusClub) v.getTag();
                ClubApi.followClub(club.getClubId(), followCallback);
            } catch (Exception e) {

            }
        }
    };

    /**
     * A follow that succeeds reloads from the first page, so the club can leave the footer and
     * appear in the followed list.
     */
    private RetrofitStateCallback<ResultResponse> followCallback = new RetrofitStateCallback<ResultResponse>(this) {
        @Override
        public void onSuccess(ResultResponse result) {
            hideLockLoading();
            onRefresh();
        }

        @Override
        protected void onFailure(ResultResponse error) {
            hideLockLoading();
            MaterialToast.makeText(getContext(), error != null ? error.getError() : "关注失败!").show();
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected ListViewEx getListView() {
        return mCampusList;
    }

    /**
     * Builds the fragment with an empty argument bundle; the fragment reads no arguments.
     */
    public static ClubMainFragment getInstance() {
        Bundle args = new Bundle();
        ClubMainFragment tmpFragment = new ClubMainFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    /**
     * Opens the fragment through CommonUtils.jumpFragment, passing its class and an empty bundle.
     */
    public static void lanuch(Context context) {
        Class<ClubMainFragment> c = ClubMainFragment.class;
        Bundle args = new Bundle();
        FragmentParameter parameter = new FragmentParameter(c, args);
        CommonUtils.jumpFragment(context, parameter);
    }

    /**
     * mListResponse and its list must exist before the adapter is built, because the adapter keeps
     * the same list instance that later pages are appended to.
     */
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        EventBus.getDefault().register(this);
        mListResponse = new ClubTabResponse();
        mListResponse.mList = new ArrayList<ClubModel>();

        mAdapter = new MyClubAdapter(getContext(), mListResponse.mList, R.layout.club_tab_home_item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(getString(R.string.xs_tab_main_club));
    }

    /**
     * The header and footer are added before setAdapter, since older Android versions reject
     * addHeaderView after an adapter is set. Because of the header, list positions sit one above
     * data indexes.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_listview_header, null);
        // Passing false makes the header unselectable, so tapping it does not reach onItemClick as
        // a club row.
        mCampusList.addHeaderView(headerView, null, false);

        View view = View.inflate(getContext(), R.layout.tatter_club_main_empty, null);
        TextView mIvEmptyView = (TextView) view.findViewById(R.id.xi_listview_empty);
        mIvEmptyView.setText("快去关注一些感兴趣的社团吧~");
        mCampusList.setEmptyView(view);

        recommendClubModule = new RecommendClubModule(getContext(), "优质社群推荐", onFollowButtonClickListener);
        mCampusList.addFooterView(recommendClubModule.getContentView());

        mCampusList.setAdapter(mAdapter);
    }

    /**
     * The fragment itself handles load-more, item click and long press for the list.
     */
    @Override
    public void setListener() {
        super.setListener();
        mCampusList.setOnLoadMoreListener(this);
        mCampusList.setOnItemClickListener(this);
        mCampusList.setOnItemLongClickListener(this);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    /**
     * Pages are keyed by the logged-in user's id; offset and limit come from the base class's
     * paging.
     */
    @Override
    protected void onLoadData(long offset, long limit) {
        ClubApi.getSubscribeOrganizeList(AccountManager.getInstance().getUserInfo().getId(), offset, limit, getCallback());
    }

    /**
     * Only on the first page (getCurrentPage() == 0) are clubs with flag 1 taken out of the
     * response before the base class appends it. For example, a first page of 5 clubs with 2
     * flagged leaves 3 list rows and 2 footer entries. On later pages flagged clubs stay in the
     * list.
     */
    @Override
    public void onSuccess(ClubTabResponse response) throws Exception {
        if (response != null && response.getListResponse().size() > 0 && getCurrentPage() == 0) {
            // Clubs flagged 1 are moved out of the list into the recommendation footer
            List<ICampusClub> recommendList = new ArrayList<ICampusClub>();
            Iterator<ClubModel> iterator = response.getListResponse().iterator();
            while (iterator.hasNext()) {
                ClubModel clubModel = iterator.next();
                if (clubModel.flag == 1) {
                    recommendList.add(new CampusClubImpl(clubModel));
                    iterator.remove();
                }
            }
            // Builds the module if onPrepare has not created it yet. A module built here is not
            // added to the list as a footer.
            if (recommendClubModule == null) {
                recommendClubModule = new RecommendClubModule(getContext(), "优质社群推荐", onFollowButtonClickListener);
            }
            recommendClubModule.applyContentData(recommendList);
            // With no flagged clubs the footer is hidden, so only followed clubs remain visible.
            recommendClubModule.show(recommendList.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // The base class receives the response with the flagged clubs already removed.
        super.onSuccess(response);

        // This runs after the base class has consumed the page. An empty first page clears all
        // loaded rows and asks for the empty layout, which isEmpty still gates on the footer. An
        // empty later page keeps the rows; the base class only ends paging.
        if (!response.getListResponse().isEmpty()) {
            hideEmptyLayout();
        } else if (getCurrentPage() == 0) {
            mListResponse.clearList();
            notifyDataSetChanged();
            showEmptyLayout();
        }
    }

    /**
     * A null module counts as empty, so the list alone decides. mAdapter.getCount() counts
     * followed clubs only, not the header or footer.
     */
    private boolean isEmpty() {
        return (recommendClubModule == null || recommendClubModule.isEmpty()) && mAdapter.getCount() == 0;
    }

    /**
     * For example, a first page that holds only 2 flagged clubs leaves 0 rows but a non-empty
     * footer, so the empty layout stays hidden and the footer is seen.
     */
    @Override
    protected void showEmptyLayout() {
        if (isEmpty()) {
            findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When both sources are still empty, the layout is left visible.
     */
    @Override
    public void hideEmptyLayout() {
        if (!isEmpty()) {
            findViewById(R.id.empty_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The club comes from the tag that convert sets on the unread badge. Clearing unread and
     * calling getView with the same view as convertView redraws that row's badge in place, without
     * a full notify. The adapter here is the list's own, so the position is the same one the click
     * reported.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        try {
            ClubModel clubModel = (ClubModel) view.findViewById(R.id.xi_self_organizer_users).getTag();
            if (clubModel != null) {
                ClubUIHelper.showClubHomeFragment(getContext(), clubModel.id);
                if (clubModel.unread > 0) {
                    clubModel.unread = 0;
                    mCampusList.getAdapter().getView(position, view, mCampusList);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * The create item gets id android.R.id.button1, and onMenuClicked compares against that id.
     */
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.create, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            ClubUIHelper.showClubCreateFragment(getContext());
        }
    }

    @OnClick(R.id.btn_to_create_club)
    public void toCreateClub() {
        ClubUIHelper.showClubCreateFragment(getContext());
    }

    @OnClick(R.id.btn_to_see)
    public void toSee() {
        ClubRankFragment.launch(getContext());
    }

    /**
     * After the reload starts, the list scrolls back to its top.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        try {
            getListView().setSelection(0);
        } catch (Exception e) {

        }
    }

    /**
     * The first tap builds the popup, wires its item listener and shows it anchored to
     * mActionView. Later taps call Reshow on the same popup.
     */
    @OnClick(R.id.xi_home_parallax_add)
    void clickAdd() {
        if (msgActons == null) {
            msgActons = new QuickListAction(getContext(), R.layout.pop_min_views, R.id.root);
            msgActons.setAnimStyle(R.style.Animations_PopDownMenu_Right);
            msgActons.setOnViewItemClickListener(getOnMenuItemClickListener());
            msgActons.show(mActionView);
        } else {
            msgActons.Reshow(mActionView);
        }
    }

    /**
     * The popup is dismissed before acting. Row 0 opens club creation, row 1 opens publishing
     * through this fragment, and any other row only closes it.
     */
    private QuickListAction.onItemViewClickListener getOnMenuItemClickListener() {
        return new QuickListAction.onItemViewClickListener() {

            @Override
            public void onItemViewClick(int position, View mView) {
                msgActons.dismiss();
                switch (position) {
                    case 0:
                        ClubUIHelper.showClubCreateFragment(getContext());
                        break;
                    case 1:
                        ClubUIHelper.showPublishHome(ClubMainFragment.this);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event types 1 and 3 through 8 reload the list; type 2, any other type and a null event are
     * ignored.
     */
    public void onEventMainThread(ClubInfoChangedEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                onRefresh();
                break;
        }
    }

    /**
     * Only event type 3 reloads the list.
     */
    public void onEventMainThread(ClubInfoUpdateEvent event) {
        switch (event.getEventType()) {
            case 3:
                onRefresh();
                break;
        }
    }

    /**
     * Balances the register call in layoutInit so the fragment stops receiving events once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // the footers (优质社群推荐, the loading row) hold no club: a long press there offers nothing
        if (!(mCampusList.getAdapter().getItem(position) instanceof ClubModel)) return false;
        // The popup and its single unfollow item are created once and reused for later presses.
        if (quickAction == null) {
            quickAction = new QuickAction(getContext());
            quickAction.addActionItem(new ActionItem(0, "取消关注", true));
        }
        // getAdapter returns the list's own adapter, whose positions include the header.
        final ClubModel clubHabit = (ClubModel) mCampusList.getAdapter().getItem(position);
        // The listener is replaced on every press so it captures the club pressed this time rather
        // than an earlier one.
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                unFollow(clubHabit.id, clubHabit);
                source.onDismiss();
            }
        });
        quickAction.show(view);
        // Returning true consumes the press, so no item click follows the long press.
        return true;
    }

    /**
     * The lock overlay is shown in onStart and hidden on both success and failure. On success the
     * club is removed from the adapter directly, with no reload.
     */
    private void unFollow(long habitId, final ClubModel clubHabit) {
        ClubApi.deleteFollowClub(habitId, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLockLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                hideLockLoading();
                mAdapter.remove(clubHabit);
                MaterialToast.makeText(getContext(), "操作成功").show();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast
                        .makeText(getContext(), error != null && error.getError() != null ? error.getError() : "取消关注失败")
                        .show();
                hideLockLoading();
            }
        });
    }

    /**
     * Fills one followed-club row: name, logo, counts, and an unread badge that also carries the
     * row's club.
     */
    private class MyClubAdapter extends QuickAdapter<ClubModel> {

        public MyClubAdapter(Context context, List<ClubModel> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        public void convert(IViewHolder helper, ClubModel item, int position) {
            helper.setText(R.id.xi_self_organizer_name, item.name);
            helper.displayLogo(getContext(), R.id.xi_self_organizer_logo, item.logo);
            // For example, status_count 12 and follow_count 30 give "动态:12 / 关注:30".
            helper.setText(R.id.xi_self_organizer_attention, String.format("动态:%1$d / 关注:%2$d", item.status_count, item.follow_count));
            TextView unreadView = helper.getView(R.id.xi_self_organizer_users);
            unreadView.setText(String.valueOf(item.unread));
            // The badge is hidden when unread is 0 or negative.
            unreadView.setVisibility(item.unread > 0 ? View.VISIBLE : View.GONE);
            // onItemClick reads the club back from this tag, so the tag must stay on the badge
            // view.
            helper.getView(R.id.xi_self_organizer_users).setTag(item);
        }
    }

}
