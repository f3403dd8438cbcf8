/*
 * Builds the club home screen from three child fragments, for the user's clubs, campus clubs and
 * city clubs, placed into their containers in onPrepare. Each load reads the cached school and
 * shows its name. It then requests the club home data for the current user, city and school, and
 * onSuccess hands each of the three lists to the matching child's onChangeData. Refreshes come
 * from a swipe, a new school picked in SchoolFragment, club change events on the EventBus, or
 * autoRefresh. onRefreshCompleted stops the spinner after success, network errors and network
 * status events.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.receive.NetworkStatus;
import com.torvefen.xiaodaow.newmodel.domain.ClubHomeResponse;
import com.torvefen.xiaodaow.ui.fragment.SchoolFragment;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.search.SearchFragment;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 社团主页
 */
@Deprecated
public class ClubFragment extends BaseFragment<ClubHomeResponse> {

    static final String LOG_TAG = "ClubFragment";

    /**
     * Ids sent with the club request. displaySchool updates them from the cached school, and they
     * stay 0 until a school is cached.
     */
    private long mCurrentSchool;
    private long mCurrentCity;

    private MyClubFragment myClubFragment;
    private CampusClubFragment campusClubFragment;
    private CityClubFragment cityClubFragment;

    /**
     * Time of the last onRefresh in milliseconds. While it is 0, the elapsed time seen in
     * onRefreshCompleted is far above 1500 ms, so a spinner that is showing is cleared at once.
     */
    private long refreshTime = 0;

    @Override
    protected boolean isLazyMode() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The children are created here, and onSuccess calls into them; each replace commits as
        // its own transaction.
        myClubFragment = new MyClubFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.xi_club_my, myClubFragment).commit();

        campusClubFragment = new CampusClubFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.xi_club_campus, campusClubFragment).commit();

        cityClubFragment = new CityClubFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.xi_club_city, cityClubFragment).commit();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        displaySchool();
        // displaySchool runs first so the request carries the ids of the school cached at this
        // moment.
        ClubApi.getClubHome(AccountManager.getUserId(), mCurrentCity, mCurrentSchool, getCallback());
    }

    @Override
    public void onSuccess(ClubHomeResponse clubHomeResponse) throws Exception {
        super.onSuccess(clubHomeResponse);

        // Each child receives its own list from the response, and the spinner is stopped only
        // after all three are updated.
        myClubFragment.onChangeData(clubHomeResponse.myClubModelList);
        campusClubFragment.onChangeData(clubHomeResponse.campusClubModelList);
        cityClubFragment.onChangeData(clubHomeResponse.cityClubModelList);

        onRefreshCompleted();
    }

    @Override
    protected void setListener() {
        super.setListener();
        setSwipeRefreshListener();
    }

    public void autoRefresh() {

        // Refreshes only when a school is cached and its id differs from the one last loaded; with
        // no cached school nothing happens.
        School cacheSchool = AppStatusManager.getInstance().getCacheSchool();
        if (cacheSchool != null && cacheSchool.getId() != mCurrentSchool)
            onRefresh();
    }

    @Override
    public void onRefresh() {
        // Without a swipe layout no refresh starts and refreshTime is left unchanged.
        if (mSwipeRefreshLayout != null) {
            refreshTime = System.currentTimeMillis();
            mSwipeRefreshLayout.setRefreshing(true);
            onLoadData();
        }
    }

    @Override
    public void onRefreshCompleted() {
        if (mSwipeRefreshLayout != null) {
            // After more than 1500 ms, a spinner that is still showing is cleared at once.
            // Otherwise clearing is posted with a delay of 1500 ms: for example, 400 ms
            // elapsed gives a 1500 ms delay.
            if (System.currentTimeMillis() - refreshTime > 1500 && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // The delayed task checks the spinner again because it may already have been
                // stopped during the wait.
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        }
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        // Stops the spinner so that a failed load does not leave it showing.
        onRefreshCompleted();
    }

    public void displaySchool() {
        School school = AppStatusManager.getInstance().getCacheSchool();

        // With no cached school, the ids and the school label keep their previous values.
        if (school != null) {
            mCurrentSchool = school.getId();
            mCurrentCity = school.getCityId();
        }

        if (school != null) {
            mViewHolder.setText(R.id.xi_club_parallax_school, school.getName());
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_club;
    }

    @Override
    public void onEventMainThread(NetworkStatus status) {
        // Any network status event stops the spinner, whatever the status is.
        onRefreshCompleted();
    }

    @OnClick(R.id.xi_club_school_layout)
    void clickSchool() {
        // The request code lets onActivityResult recognize the school picker's result.
        jumpFragment(SchoolFragment.REQUEST_CODE, SchoolFragment.class);
    }

    @OnClick(R.id.xi_club_parallax_search)
    void clickSearch() {
        jumpFragment(SearchFragment.class);
    }

    private boolean onSchoolChanged(School schoolEntity) {
        School cacheSchool = AppStatusManager.getInstance().getCacheSchool();
        boolean changed = false;
        // A change counts when no school is cached yet or the ids differ. The new school
        // is then shown and cached.
        if (schoolEntity != null && (cacheSchool == null || schoolEntity.getId() != cacheSchool.getId())) {// 学校改变
            changed = true;
            if (schoolEntity != null) {
                mViewHolder.setText(R.id.xi_club_parallax_school, schoolEntity.getName());
            }
            AppStatusManager.getInstance().cacheSchool(schoolEntity);
        }

        return changed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, whatever the request code.
        if (data == null) return;

        if (requestCode == SchoolFragment.REQUEST_CODE) {
            if (resultCode == SchoolFragment.RESULT_OK) {
                School schoolEntity = data.getParcelableExtra("school");
                // Refreshes only when onSchoolChanged reports a new school; by then it has already
                // cached that school and shown its name.
                if (onSchoolChanged(schoolEntity)) {
                    onRefresh();
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ClubInfoChangedEvent event) {
        // Events with no club model are ignored.
        if(event == null || event.getClubModel() == null) {
            return;
        }
        // Each of the four listed change types reloads all three lists; any other type does
        // nothing.
        switch (event.getType()) {
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_FOLLOWED:
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_DISMISSED:
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_CREATE:
            case ClubInfoChangedEvent.DATA_CHANGED_TYPE_INFOEDIT:
                onRefresh();
                break;
        }
    }
}
