/*
 * Shows one club's activities as a paged list driven by the base list fragment, which pages
 * through onLoadData(offset, limit). The club id comes from the arguments or, when they lack it,
 * from a club info change event on the event bus. No request is made until that id is positive. A
 * spacer header always sits first, and a message row becomes a second header when the list is
 * empty, so the header count marks the empty state and offsets every click position.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.utils.DensityUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ActivityListAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

public class ClubActivityFragment extends BaseListFragment<ActivityListResponse>{

    static final String LOG_TAG = "ClubActivityFragment:";

    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    LoadMoreListView mActivityListView;

    /**
     * Message row shown as a second header when the list is empty; showEmptyLayout adds it and
     * hideEmptyLayout removes it.
     */
    private TextView mEmptyView;

    private ActivityListAdapter mActivityListAdapter;

    public static final String ARGS_CLUB_ID = "ClubActivityFragment.clubId";

    /**
     * Stays 0 until set from the arguments or a club change event; loading is skipped while it is
     * 0.
     */
    private long club_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Starts with an empty list so mListResponse already holds a list when the adapter is
        // built in onPrepare.
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<ActivityModel>();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_actlist;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        if (bundle != null){
            // Bundle.getLong returns 0 when the key is missing, which leaves loading disabled.
            club_id = bundle.getLong(ARGS_CLUB_ID);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        final TextView headerView = new TextView(getContext());
        // A 10dp spacer that is always the first header, so the header count is 1 without the
        // empty message and 2 with it.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(),10)));
        headerView.setBackground(getResources().getDrawable(R.drawable.gray_solide_bottom));

        mActivityListView.addHeaderView(headerView);

        mEmptyView = new TextView(getContext());
        mEmptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(),140)));
        mEmptyView.setText("该社团并没有发布活动呢~");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setBackground(getResources().getDrawable(R.drawable.white_solide_bottom));

        mActivityListAdapter = new ActivityListAdapter(getContext(),mListResponse.getListResponse());
        mActivityListView.setAdapter(mActivityListAdapter);

        mActivityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ( view != headerView && view != mEmptyView ) {
                    // Positions include headers, so the header count is subtracted: with one
                    // header, tapping position 1 opens item 0.
                    ActivityModel activityModel = mListResponse.getListResponse().get(position - mActivityListView.getHeaderViewsCount());
                    ClubUIHelper.showActivity(ClubActivityFragment.this,activityModel);
                }
            }
        });
        mSupperScrollView = mActivityListView;
    }

    @Override
    public void onLoadData() {
        // Skips the base load until a club id is known.
        if (club_id > 0){
            super.onLoadData();
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        if ( club_id > 0 ){
            ClubApi.getClubActivityList(club_id,offset,limit,getCallback());
        }
    }

    @Override
    protected void setListener() {
        mActivityListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mActivityListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showEmptyLayout() {
        // Adding only at a count of 1 keeps the message from being added twice.
        if(mActivityListView!=null&&mActivityListView.getHeaderViewsCount()==1){
            mActivityListView.addHeaderView(mEmptyView);
        }
    }

    @Override
    protected void hideEmptyLayout() {
        // Removes the message only when it is present as the second header.
        if (mActivityListView!=null&&mActivityListView.getHeaderViewsCount()==2){
            mActivityListView.removeHeaderView(mEmptyView);
        }
    }

    public void onEventMainThread(ClubInfoChangedEvent event){
        // Accepts events for this club or, if no club is set yet, for any club; types 2 and 20
        // adopt the event club's id and reload the list.
        if (event != null && event.getClubModel() != null && (club_id == 0 || club_id == event.getClubModel().id)){
            switch (event.getType()){
                case 2:
                case 20:
                    club_id = event.getClubModel().id;
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

}
