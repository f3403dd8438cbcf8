/*
 * Shows a paged list of activities for one category type, passed in as the "type_entry" argument.
 * onCreate creates an empty response and gives its list to the adapter, so adapter rows and click
 * positions refer to the same list. onLoadData fetches a page by offset and limit for the cached
 * school, cached city and type id, converting the reply to CampusResponse before it reaches the
 * base callback. A click passes the row's id, url, native_h5 and type to the jump helper, which
 * calls back onJumpActivity to open the target fragment.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CampusAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.retrofit.ConvertCallback;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;

import java.util.ArrayList;

public class CompectiveListFragment extends BaseLazyListFragment<CampusResponse> implements JumpActivityHelper.jumpActivityListen {
    @InjectView(R.id.xi_activity_list)
    LoadMoreListView mActivityList;
    /**
     * Must be set by parserParams before onLoadData runs, since the request reads its id.
     */
    private TypeEntry mTypeEntry;
    private CampusAdapter mCampusAdapter;
    private JumpActivityHelper mJumpActivityHelper;


    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        mTypeEntry = arg.getParcelable("type_entry");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new CampusResponse();
        // This list instance is shared with the adapter below; assigning a new list to
        // mListResponse.mCampusList later would leave the adapter showing the old one.
        mListResponse.mCampusList = new ArrayList<ActivityiesAll>();
        mCampusAdapter = new CampusAdapter(getContext(), mListResponse.mCampusList, R.layout.listview_compective);
        mJumpActivityHelper = new JumpActivityHelper(this);
    }


    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        // The fragment itself handles both row clicks and load-more requests.
        mActivityList.setOnItemClickListener(this);
        mActivityList.setOnLoadMoreListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mActivityList;
        // Shown in place of the list when the adapter has no rows.
        mActivityList.setEmptyView(EmptyLayout.newInstance(mActivityList, R.mipmap.guest_no_black, R.string.xs_no_activities_under_this_category, R.string.xs_no_activities_under_this_category));
        mActivityList.setAdapter(mCampusAdapter);
    }


    @Override
    protected void onLoadData(long offset, long limit) {
        ActivityApi.getCategoryList(AppStatusManager.getInstance().getCacheSchool().getId(),
                AppStatusManager.getInstance().getCacheCity().getId(), mTypeEntry.id,
                offset, limit, new ConvertCallback<>(getCallback(), CampusResponse.class));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shared list directly, matching the adapter's row order.
        ActivityiesAll info = mListResponse.mCampusList.get(position);
        mJumpActivityHelper.openDetails(new jumpDetailsEntry(info.id, info.url, info.native_h5, info.type));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mCampusAdapter.notifyDataSetChanged();
        // Makes the list visible whenever new data has been applied.
        mActivityList.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_compective_list;
    }

    @Override
    public void onJumpActivity(Class<? extends AbsFragment> fragmentClass, Bundle args) {
        jumpFragment(fragmentClass, args);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityList = null;
        mTypeEntry = null;
        mCampusAdapter = null;
        mJumpActivityHelper = null;
    }
}
