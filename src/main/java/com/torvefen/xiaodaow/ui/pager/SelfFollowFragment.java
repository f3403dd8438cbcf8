/*
 * Paged list of the activities a member follows, for the member id given in the id argument.
 * parserParams creates the empty response and an adapter over its list, and onPrepare attaches an
 * empty view and the adapter. onLoadData fetches each page through UserApiV1 with the base
 * callback wrapped for CampusResponse. On success the adapter also gets the response's list for
 * its layout types, and tapping an item records a statistic and opens the activity details.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityiesAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.retrofit.ConvertCallback;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;

import java.util.ArrayList;

public class SelfFollowFragment extends BaseLazyListFragment<CampusResponse> {

    private final static boolean DEBUG = false;
    private final static String LOG_TAG = "SelfFollowFragment:";

    @InjectView(R.id.xi_self_follow_list)
    LoadMoreListView mFollowList;
    private ActivityiesAdapter mCampusAdapter;
    private long mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parserParams(Bundle args) {
        mUserId = args.getLong("id");
        // The adapter is given this same list, so entries added to mListResponse.mCampusList
        // appear after notifyDataSetChanged.
        mListResponse = new CampusResponse();
        mListResponse.mCampusList = new ArrayList<>();
        mCampusAdapter = new ActivityiesAdapter(getContext(), mListResponse.mCampusList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mFollowList;
        // Shown in place of the list while it has no entries, with the no-follow icon and texts.
        mFollowList.setEmptyView(EmptyLayout.newInstance(mFollowList,
                R.mipmap.sign_up_list_empty_icon, R.string.xs_no_wish_title, R.string.xs_no_follow_text));
        mFollowList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        UserApiV1.getMemberAttentions(mUserId, offset, limit, new ConvertCallback<>(getCallback(), CampusResponse.class));
    }

    @Override
    public void onSuccess(CampusResponse campusResponse) throws Exception {
        // super runs first, so the base class handles the page before the adapter is given the
        // response's list through setTypeLayout.
        super.onSuccess(campusResponse);
        mCampusAdapter.setTypeLayout(campusResponse.getListResponse());
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mFollowList.setOnLoadMoreListener(this);
        mFollowList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityiesAll item = mCampusAdapter.getItem(position);
        if (item != null) {
            StatisticsComponent.getComponent().statisticsActivity(item.id, PageSource.SOURCE_FOLLOW_ACTIVITY);
            // The item's native_h5, url, id and type are passed on for UIHelper to open the
            // details.
            UIHelper.showActivity(getContext(), new DetailsEntry(item.native_h5, item.url, item.id, item.type));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_self_follow;
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
        // Each refresh also sets the list visible.
        mFollowList.setVisibility(View.VISIBLE);
    }
}
