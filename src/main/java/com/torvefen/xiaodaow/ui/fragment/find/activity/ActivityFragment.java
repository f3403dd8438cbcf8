/*
 * Lists campus activities for the current school channel under a header of hot activities, and
 * reloads when the school changes. Pull-to-refresh, the strip tab and a school-change event each
 * reload the header module first. Only when the header reports success does this fragment load its
 * own list: through onFirstLoad the first time, and through the base class's refresh after that.
 * The activity list is shared between mListResponse and the adapter. On a reset load, the header
 * is told how many activities came back so it can show or hide its empty marker.
 */
package com.torvefen.xiaodaow.ui.fragment.find.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.inner.OnSchoolChangedEvent;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class ActivityFragment extends ABaseListFragment<ActivityListResponse> implements
        HotActivityModule.onHeaderLoadListener, AStripTabsFragment.IStripTabInitData {

    public static ActivityFragment getInstance() {
        ActivityFragment mInstance = new ActivityFragment();
        return mInstance;
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mCampusList;
    private ActivityAdapter mCampusAdapter;
    private HotActivityModule mHotsModule;

    @Override
    public int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected ListViewEx getListView() {
        return mCampusList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // school-change events for the whole life of the fragment.
        EventBus.getDefault().register(this);
        // The fragment is passed both as the owner and as the callback that receives the header's
        // load errors.
        mHotsModule = new HotActivityModule(this, this);
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();
        mCampusAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text,
                R.string.xs_none_related_activities);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        // The header is added before setAdapter, so list position 0 is the header and activity
        // rows start at position 1.
        mCampusList.addHeaderView(mHotsModule.getContentView());
        mCampusList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCampusList.setOnLoadMoreListener(this);
        mCampusList.setOnItemClickListener(this);
        mHotsModule.setOnHeaderLoadListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Position 0 is the header and is ignored. Other positions are shifted down by one; for
        // example, tapping position 3 opens the activity at index 2.
        if (position != 0) {
            if (!ArrayUtils.isEmpty(mListResponse.mActivityList)) {
                ActivityModel info = mListResponse.mActivityList.get(position - 1);
                if (info != null) {
                    UIHelper.showActivity(getContext(), new DetailsEntry(info.native_h5, info.url, info.id, info.type));
                }
            }
        }
    }

    @Override
    public void onHeaderSuccess() {
        XLog.e("onHeaderSuccess", "onHeaderSuccess");
        // isFirstLoad picks the path. The first time goes through onFirstLoad. Later loads call
        // super.onRefresh, because this class's own onRefresh reloads the header instead, and
        // calling it here would start the cycle over.
        if(!isFirstLoad()) {
            super.onRefresh();
        } else {
            onFirstLoad();
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The school id is read from the app-wide channel at request time, so a changed school is
        // used on the very next load.
        School mSchoolChannel = AppStatusManager.getInstance().getSchoolChannel();
        HomeApiV1.getHomeCampusActivityList(mSchoolChannel.getId(), offset,
                limit, getCallback());
    }

    @Override
    public void onSuccess(ActivityListResponse response) throws Exception {
        // Only on a reset load, the number of returned activities decides whether the header shows
        // its empty marker; a null response counts as 0.
        if (isCurrentResetMode()) {
            mHotsModule.setEmpty(response == null ? 0 : ArrayUtils.size(response.getListResponse()));
        }
        super.onSuccess(response);
    }

    @Override
    public void showEmpty() {
        // On a reset load the adapter is cleared, so rows from the previous school do not stay on
        // screen. The list is then checked for load-more with a count of 0 and its loading
        // indicator is hidden.
        if (isCurrentResetMode()) {
            mCampusAdapter.clear();
            mCampusAdapter.notifyDataSetChanged();
        }
        getListView().checkloadMore(0);
        getListView().hideloading();
    }

    /**
     * Only an event that carries a school triggers a refresh.
     */
    public void onEventMainThread(OnSchoolChangedEvent event) {
        if (event != null && event.getSchool() != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHotsModule.onDestroy();;
        EventBus.getDefault().unregister(this);
    }

    /**
     * A refresh goes through the header first; the list reload follows in onHeaderSuccess.
     */
    @Override
    public void onRefresh() {
        mHotsModule.onLoadData();
    }

    /**
     * The strip tab uses the same header-first path as onRefresh.
     */
    @Override
    public void onStripTabRequestData() {
        mHotsModule.onLoadData();
    }
}
