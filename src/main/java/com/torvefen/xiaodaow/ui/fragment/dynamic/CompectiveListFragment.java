/*
 * Shows a paged list of activities for one category, taken from the "type_entry" argument and
 * scoped to the cached school and its city. onCreate creates the response holder, its ArrayList
 * and the adapter before any view exists. onPrepare then attaches the empty view and the adapter.
 * The base class calls onLoadData for each offset and limit window and delivers the results
 * through getCallback(). A tap on a row opens the detail screen for the activity model at that
 * position.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse_old;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;

import java.util.ArrayList;

public class CompectiveListFragment extends BaseLazyListFragment<ActivityListResponse_old> {

    @InjectView(R.id.xi_activity_list)
    LoadMoreListView mActivityList;
    private TypeEntry mTypeEntry;
    private ActivityAdapter mCampusAdapter;

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // onLoadData sends mTypeEntry.id with every request, so the arguments must carry a
        // "type_entry" parcelable.
        mTypeEntry = arg.getParcelable("type_entry");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new ActivityListResponse_old();
        // onItemClick indexes mListResponse.mActivityList by the clicked row position, so this
        // list and the adapter's rows are expected to line up.
        mListResponse.mActivityList = new ArrayList<>();
        mCampusAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);

    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mActivityList.setOnItemClickListener(this);
        mActivityList.setOnLoadMoreListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Set after super.onPrepare() so that the base-class field points at this fragment's
        // injected list.
        mSupperScrollView = mActivityList;
        // The same string resource is passed for both text arguments of EmptyLayout.newInstance.
        mActivityList.setEmptyView(EmptyLayout.newInstance(mActivityList, R.mipmap.guest_no_black, R.string.xs_no_activities_under_this_category, R.string.xs_no_activities_under_this_category));
        mActivityList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        School tmpSchool = AppStatusManager.getInstance().getCacheSchool();
        // Each page request sends the school id, the city id and the category id, together with
        // the offset and limit chosen by the base class.
        ActivityApi.getCategoryList(tmpSchool.getId(), tmpSchool.getCity_id(), mTypeEntry.id, offset, limit, getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityModel info = mListResponse.mActivityList.get(position);
        UIHelper.showActivity(getContext(), new DetailsEntry( info.native_h5, info.url, info.id, info.type));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The adapter is told about the new data before the list is made visible, and this happens
        // on every refresh.
        mCampusAdapter.notifyDataSetChanged();
        mActivityList.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_compective_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy these fields are null, so none of the listener, load or click methods
        // above may run later.
        mActivityList = null;
        mTypeEntry = null;
        mCampusAdapter = null;
    }

}
