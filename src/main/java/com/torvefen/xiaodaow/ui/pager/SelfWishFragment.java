/*
 * Shows a paged activity list from UserDataApi.getOtherActList for the user id in the arguments.
 * It opens a tapped activity's details after recording a statistics event. It uses the same
 * adapter and response types as the sign-up list. parserParams builds the empty CampusResponse and
 * the adapter over its list, and onPrepare, which attaches them to mWishList, relies on that
 * having happened. Pages are requested by offset and limit, and notifyDataSetChanged refreshes the
 * adapter and shows the list.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityiesAdapter;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;

import java.util.ArrayList;

public class SelfWishFragment extends BaseLazyListFragment<CampusResponse> {

    private static final String LOG_TAG = "SelfWishFragment:";
    private static final boolean DEBUG = false;

    @InjectView(R.id.xi_self_wish_list)
    LoadMoreListView mWishList;

    ActivityiesAdapter mCampusAdapter;

    private long mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parserParams(Bundle args) {
        // Without an "id" entry, getLong gives 0, and every page request then uses that id.
        mUserId = args.getLong("id");
        mListResponse = new CampusResponse();
        mListResponse.mCampusList = new ArrayList<ActivityiesAll>();
        mCampusAdapter = new ActivityiesAdapter(getContext(), mListResponse.mCampusList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mWishList;
        mWishList.setEmptyView(EmptyLayout.newInstance(mWishList, R.mipmap.sign_up_list_empty_icon, R.string.xs_no_wish_title, R.string.xs_no_wish_text));
        mWishList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The base callback goes in directly, without the ConvertCallback wrapper that the sign-up
        // list uses.
        UserDataApi.getOtherActList(mUserId, offset, limit, getCallback());
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mWishList.setOnLoadMoreListener(this);
        mWishList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityiesAll activityInfo = mCampusAdapter.getItem(position);
        if (activityInfo != null) {
            // Tags the event with the wish page source, where the sign-up list sends a different
            // source for the same item type.
            StatisticsComponent.getComponent().statisticsActivity(activityInfo.id, PageSource.SOURCE_WISH_ACTIVITY);
            // The details page receives the tapped item's own type, not a fixed one.
            UIHelper.showActivity(getContext(), new DetailsEntry(activityInfo.native_h5, activityInfo.url, activityInfo.id, activityInfo.type));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_self_wish;
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
        mWishList.setVisibility(View.VISIBLE);
    }
}
