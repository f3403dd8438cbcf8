/*
 * Shows the club's own details as a one-row list in the club home tabs, with no network request of
 * its own. The club arrives through ClubInfoChangedEvent: followed, info-update and type 100
 * events replace it and rebuild the row, and a dismissed event closes the host activity. A load
 * hands the base an empty ClubInfoListResponse as its success result. notifyDataSetChanged then
 * clears the adapter and adds the current club. ClubInfoListResponse is this tab's response type,
 * with its list read from the JSON key "data".
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubInfoAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubInfoFragment extends ClubBaseFragment<ClubInfoFragment.ClubInfoListResponse> {

    private ClubInfoAdapter mClubInfoAdapter;

    private ClubModel clubModel = null;

    private boolean isFirstLoad;

    public static ClubInfoFragment newInstance() {
        ClubInfoFragment instance = new ClubInfoFragment();
        return instance;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_infos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mListResponse = new ClubInfoListResponse();
        mListResponse.mClubList = new ArrayList<ClubModel>();
        mClubInfoAdapter = new ClubInfoAdapter(getContext(), mListResponse.mClubList, R.layout.fragment_club_info);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mParallaxListView.setPosition(3);
        mSupperScrollView = mParallaxListView;
        mParallaxListView.setAdapter(mClubInfoAdapter);
    }

    @Override
    protected void onLoadData(long skip, long limit) {
        // With no club yet, the refresh is ended at once so the swipe spinner stops.
        if (clubModel == null) {
            onRefreshCompleted();
        }else {
            // Loads after the first also post an info-refresh event with the club id; the first
            // load does not.
            if (isFirstLoad) {
                EventBus.getDefault().post(new ClubInfoChangedEvent(clubModel.id, ClubInfoChangedEvent.DATA_CHANGED_TYPE_REFRESH_INFO));
            }
            isFirstLoad = true;
            // no request here: the list is filled from the club model in notifyDataSetChanged()
            ClubInfoListResponse clubInfoListResponse = new ClubInfoListResponse();
            try {
                // The base success path gets an empty response. Any exception it throws is printed
                // here and not passed on.
                super.onSuccess(clubInfoListResponse);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    public void onEventMainThread(ClubInfoChangedEvent event) {
        // Only events carrying a club pass: any club while none is set, then only the same id.
        if (event != null && event.getClubModel() != null && (clubModel == null || clubModel.id == event.getClubModel().id)) {
            switch (event.getType()) {
                case ClubInfoChangedEvent.DATA_CHANGED_TYPE_FOLLOWED:
                    clubModel = event.getClubModel();
                    notifyDataSetChanged();
                    break;
                case ClubInfoChangedEvent.DATA_CHANGED_TYPE_DISMISSED:
                    // Unregistering before finish stops any further events from reaching this
                    // fragment while its activity closes.
                    EventBus.getDefault().unregister(this);
                    getActivity().finish();
                    break;
                case 100:
                case ClubInfoChangedEvent.DATA_CHANGED_TYPE_UPDATA_INFO:
                    clubModel = event.getClubModel();
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Clearing before adding means repeated events leave one row holding the latest clubModel,
        // not a growing list.
        mClubInfoAdapter.clear();
        mClubInfoAdapter.add(clubModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public class ClubInfoListResponse extends BaseListResponse<ClubModel> {

        @SerializedName("data")
        public List<ClubModel> mClubList = new ArrayList<>();

        @Override
        public void clearList() {
            if (mClubList != null) {
                mClubList.clear();
            }
        }

        @Override
        protected <RESPONSE extends BaseListResponse> void processData(RESPONSE respones) {
            if (mClubList != null) {
                mClubList.addAll(respones.getListResponse());
            }
        }

        @Override
        public List<ClubModel> getListResponse() {
            // Never returns null; a null list reads as empty.
            return mClubList != null ? mClubList : Collections.<ClubModel>emptyList();
        }
    }

}
