/*
 * Shows a club's activities as a paged list in the club home tabs, using the parallax list and
 * swipe-refresh setup from ClubBaseFragment. The fragment registers on the EventBus in onCreate
 * and gets its club only from a ClubInfoChangedEvent of type 100. Until that event arrives, loads
 * are skipped or end at once. Each page request sends the club id with skip and limit to ClubApi,
 * and results fill mListResponse, which the adapter was built from. Tapping a row opens that
 * activity's detail screen.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class ClubActivityFragment extends ClubBaseFragment<ActivityListResponse> {


    private ClubActivityAdapter mActivityListAdapter;

    private ClubModel mClubModel = null;

    private boolean isFirstLoad;


    public static ClubActivityFragment newInstance() {
        ClubActivityFragment clubStatusFragment = new ClubActivityFragment();
        return clubStatusFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club_actlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<ActivityModel>();
        // The adapter is built on mListResponse.getListResponse(), so the response and its list
        // must exist before this line.
        mActivityListAdapter = new ClubActivityAdapter(getContext(), mListResponse.getListResponse());
        mActivityListAdapter.setIsManager(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mParallaxListView.setOnLoadMoreListener(this);
        mParallaxListView.setOnItemClickListener(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mParallaxListView.setPosition(1);
        mSupperScrollView = mParallaxListView;
        View view =  View.inflate(getContext(), R.layout.tatter_club_activity_empty, null);
        mParallaxListView.setEmptyView(view);
        mParallaxListView.setAdapter(mActivityListAdapter);
    }

    @Override
    public void onLoadData() {
        // With no club there is nothing to ask for, so the base load is never started.
        if (mClubModel != null) {
            super.onLoadData();
        }
    }

    @Override
    protected void onLoadData(long skip, long limit) {
        if (mClubModel == null) {
            // With no club yet, ending the refresh here turns off the swipe spinner, through
            // ClubBaseFragment.onRefreshCompleted, instead of leaving it running.
            onRefreshCompleted();
        } else {
            // isFirstLoad starts false, so the first load only sends the request. Every later
            // load, whether a refresh or the next page, also posts a type 101 event carrying the
            // club id.
            if (isFirstLoad) {
                EventBus.getDefault().post(new ClubInfoChangedEvent(mClubModel.id, 101));
            }
            isFirstLoad = true;
            ClubApi.getClubActivityList(mClubModel.id, skip, limit, getCallback());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mActivityListAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(ClubInfoChangedEvent event) {
        // The first event that carries a club is adopted; after that only events for the same club
        // id pass. Example: with no club, an event for id 7 of type 100 sets the club, and a later
        // event for id 8 is ignored.
        if (event != null && event.getClubModel() != null && (mClubModel == null || mClubModel.id == event.getClubModel().id)) {
            switch (event.getType()) {
                case 100:
                    mClubModel = event.getClubModel();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions include the list headers, so the header count is subtracted. A tap on a
            // header gives a negative index, get throws, and the catch drops it.
            final ActivityModel activityModel = mListResponse.getListResponse().get(position - mParallaxListView.getHeaderViewsCount());
            UIHelper.showActivity(
                    getContext(),
                    new DetailsEntry("" + activityModel.native_h5, activityModel.url, "" + activityModel.id, "" + activityModel.type));
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public class ClubActivityAdapter extends ActivityAdapter {


        public ClubActivityAdapter(Context context, List<ActivityModel> data, Object... args) {
            super(context, data, args);
        }

        @Override
        public void convert(IViewHolder helper, ActivityModel item, int position) {
            super.convert(helper, item, position);
            // The divider line shows only on the first row: position 0 gets VISIBLE, and every
            // later position gets GONE.
            helper.setVisibility(R.id.xi_activity_line, position == 0 ? View.VISIBLE : View.GONE);
        }

    }

}
