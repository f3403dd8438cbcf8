/*
 * A club's activities are shown as a paged list. newInstance stores the club id in the arguments,
 * and parserParams reads it back into club_id. onCreate builds an empty response list and an
 * adapter over that same list. The base list fragment then calls onLoadData with offset and limit
 * to fetch each page through ClubApi, using the base callback. Clicking a row maps it back to its
 * ActivityModel and opens the activity's details.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityManagerListAdapter;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class ClubActivityFragment2 extends ABaseListFragment<ActivityListResponse> {
    public static final String ARGS_CLUB_ID = "ClubActivityFragment.clubId";

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mParallaxListView;
    ActivityManagerListAdapter mActivityListAdapter;

    private long club_id;

    @Override
    protected IAbsListView getListView() {
        return mParallaxListView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_actlist2;
    }

    /**
     * The id goes under the key "id", the same key parserParams reads.
     */
    public static ClubActivityFragment2 newInstance(long clubId) {
        ClubActivityFragment2 clubStatusFragment = new ClubActivityFragment2();
        Bundle args = new Bundle();
        args.putLong("id", clubId);
        clubStatusFragment.setArguments(args);
        return clubStatusFragment;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        // With no arguments, club_id keeps its default of 0.
        if (bundle != null)
            club_id = bundle.getLong("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response and its list are created before the adapter, so the adapter is handed the
        // same list instance that loaded pages are added to.
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();
        mActivityListAdapter = new ActivityManagerListAdapter(getContext(), mListResponse.getListResponse());
        mActivityListAdapter.setIsManager(false);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mParallaxListView.setAdapter(mActivityListAdapter);
    }

    @Override
    protected void setListener() {
        mParallaxListView.setOnLoadMoreListener(this);
        mParallaxListView.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        // The first load is delegated to the base class, which in turn calls onLoadData.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        ClubApi.getClubActivityList(club_id, offset, limit, getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> view, View views, int position, long angle, Object object) {
        // The list position includes header rows, so the header count is subtracted to index the
        // data. For example, with one header, position 3 maps to the item at index 2.
        ActivityModel activityModel = mListResponse.getListResponse().get(position - mParallaxListView.getHeaderViewsCount());
        // Each numeric field is turned into a string with + "" because DetailsEntry takes strings
        // here.
        UIHelper.showActivity(getContext(),
                new DetailsEntry(activityModel.native_h5 + "", activityModel.url
                        , activityModel.id + "", activityModel.type + ""));
    }
}
