/*
 * Paged list of activities for either a school or a city, chosen by the module_type argument.
 * parserParams reads the arguments and resolves the id to query, and onCreate builds an empty
 * response whose list the adapter shares. onLoadData then requests each page with the base class
 * callback, and the adapter is refreshed through notifyDataSetChanged. Tapping a row records a
 * statistic and opens ActDetailsFragment for that activity.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityListAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.domain.ActivityListResponse;
import com.torvefen.xiaodaow.model.entry.Activity;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

public class ActivityListFragment extends BaseLazyListFragment<ActivityListResponse> {

    private final static boolean DEBUG = false;
    private final static String LOG_TAG = "ActivityListFragment:";

    @InjectView(R.id.xi_activity_list)
    LoadMoreListView mActivityList;

    ActivityListAdapter mActivityListAdapter;

    private TypeEntry mTypeEntry;
    /**
     * 1:校园 2:同城
     */
    private int mModuleType;
    private int mColumnType;

    /**
     * Id sent as the scope of every request; which id it holds follows mModuleType.
     */
    long mId;

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        mTypeEntry = arg.getParcelable("type_entry");
        mModuleType = arg.getInt("module_type");
        mColumnType = arg.getInt("column_type");

        School cacheSchool = AppStatusManager.getInstance().getCacheSchool();

        // Module 1 prefers the cached school and falls back to the account's school id; other
        // modules need a cached school, and without one mId keeps its earlier value, 0 by default.
        if (mModuleType == 1) {
            mId = cacheSchool != null ? cacheSchool.getId() : AccountManager.getSchoolId();
        } else if (cacheSchool != null) {
            mId = cacheSchool.getCityId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new ActivityListResponse();
        // The adapter below is handed this same list, so entries added to
        // mListResponse.mActivityList appear once notifyDataSetChanged runs.
        mListResponse.mActivityList = new ArrayList<>();

        mActivityListAdapter = new ActivityListAdapter(getContext(), mListResponse.mActivityList, R.layout.adapter_activity_list_item);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Hands the list to the base class as its scrolling view.
        mSupperScrollView = mActivityList;
        mActivityList.setAdapter(mActivityListAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mActivityList.setOnItemClickListener(this);
        mActivityList.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(LoadMoreListView listView) {
        super.onLoadMore(listView);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // mTypeEntry comes only from the type_entry argument, so a missing argument makes every
        // load fail here rather than send a request with no type.
        if (mTypeEntry == null)
            throw new IllegalStateException("mTypeEntry == null");

        // The boolean picks school (module 1) or same city; offset and limit come from the base
        // class paging.
        ActivityApi.getSchoolInternalOrSameCity(mModuleType == 1, offset, limit, mTypeEntry.id, mId, mColumnType, getCallback());
    }

    @Override
    protected void showEmptyLayout() {
        super.showEmptyLayout();
    }

    @Override
    protected void hideEmptyLayout() {
        super.hideEmptyLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = mActivityListAdapter.getItem(position);
        // A null item is ignored, so no statistic is recorded and no page opens.
        if (activity != null) {
            // The statistic's page source follows the module: school activity for module 1, city
            // activity otherwise.
            StatisticsComponent.getComponent().statisticsActivity(activity.mActId, mModuleType == 1 ? PageSource.SOURCE_SCHOOL_ACTIVITY : PageSource.SOURCE_CITY_ACTIVITY);
            Bundle bundle = new Bundle();
            bundle.putString("act_id", activity.mActId);
            jumpFragment(ActDetailsFragment.class, bundle);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_compective_list;
    }

    @Override
    protected void notifyDataSetChanged() {
        mActivityListAdapter.notifyDataSetChanged();
    }
}
