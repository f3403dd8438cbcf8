/*
 * Shows a paged list of the activities one member has wished for, loaded through
 * UserApiV1.getMemberWishes. getInstance stores the member id in the arguments. parserParams reads
 * the id back, builds an empty ActivityListResponse and gives its list to a new ActivityAdapter.
 * onPrepare then attaches that adapter, and the first time the page becomes visible the base list
 * fragment's first load starts paging. Tapping a row records a statistic and opens that activity's
 * detail page.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

/**
 * 我的许愿
 */

public class MemberWishsFragment extends ABaseListFragment<ActivityListResponse> {

    private static final String LOG_TAG = "MemberWishsFragment:";
    private static final boolean DEBUG = false;

    private long mUserId;
    private ActivityAdapter mAdapter;

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mWishList;

    @Override
    protected ListViewEx getListView() {
        return mWishList;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    /**
     * The "id" key must match the key parserParams reads, or the fragment would load wishes for
     * the wrong member.
     */
    public static MemberWishsFragment getInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        MemberWishsFragment tmpFragment = new MemberWishsFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    @Override
    protected void parserParams(Bundle args) {
        mUserId = args.getLong("id");
        // The response and its list exist before onPrepare runs, so the adapter has a list to show
        // from the start.
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();
        mAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_wish_title);
        getEmptyLayout().setEmptyImg(R.mipmap.sign_up_list_empty_icon);
        mWishList.setAdapter(mAdapter);
    }

    @Override
    public void onFirstUserVisible() {
        onFirstLoad();
    }

    /**
     * start and count are the paging window chosen by the base class, and the reply goes to the
     * callback it supplies.
     */
    @Override
    protected void onLoadData(long start, long count) {
        UserApiV1.getMemberWishes(mUserId, start, count, getCallback());
    }

    @Override
    protected void setListener() {
        // The fragment handles both load-more and row taps itself; taps arrive through the
        // five-argument onItemClick below.
        mWishList.setOnLoadMoreListener(this);
        mWishList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object tag) {
        ActivityModel activityModel = mAdapter.getItem(position);
        // A row with no item has nothing to open, so neither the statistic nor the navigation
        // happens.
        if (activityModel == null) return;
        StatisticsComponent.getComponent().statisticsActivity(activityModel.id, PageSource.SOURCE_WISH_ACTIVITY);
        // The detail entry carries the native/H5 flag, url, id and type, so the detail screen can
        // choose how to show the activity.
        UIHelper.showActivity(getContext(), new DetailsEntry(activityModel.native_h5, activityModel.url, activityModel.id, activityModel.type));
    }

    @Override
    public void notifyDataSetChanged() {
        // Besides refreshing the adapter, this makes the list visible after each data change.
        mAdapter.notifyDataSetChanged();
        mWishList.setVisibility(View.VISIBLE);
    }

}
