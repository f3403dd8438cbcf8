/*
 * Paged list of campus activities for the cached school and city. onCreate builds the response
 * holder and an adapter on the same list object, so the list shows whatever mCampusList holds
 * after notifyDataSetChanged. onLoadData requests one page by offset and limit and converts the
 * reply to CampusResponse. onSuccess sets item layouts before the base class handles the page.
 * Tapping an item opens its details through JumpActivityHelper, which calls back into
 * onJumpActivity.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityiesAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.ConvertCallback;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;

import java.util.ArrayList;

public class CampusFragment extends BaseListFragment<CampusResponse> implements JumpActivityHelper.jumpActivityListen {
    @InjectView(R.id.xi_campus_center_list)
    LoadMoreListView mCampusList;

    private ActivityiesAdapter mCampusAdapter;
    private JumpActivityHelper mJumpActivityHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_compus_title);
        mListResponse = new CampusResponse();
        // Created before the adapter, which is given this same list object.
        mListResponse.mCampusList = new ArrayList<>();
        mCampusAdapter = new ActivityiesAdapter(getContext(),mListResponse.mCampusList);
        mJumpActivityHelper = new JumpActivityHelper(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Hands the list to the base class as its scroll view.
        mSupperScrollView = mCampusList;
        mCampusList.setAdapter(mCampusAdapter);
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Pull-to-refresh, load-more and item clicks are all routed to this fragment.
        setSwipeRefreshListener();
        mCampusList.setOnLoadMoreListener(this);
        mCampusList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mCampusList directly, so the list must have no header rows ahead of the
        // items.
        ActivityiesAll all = mListResponse.mCampusList.get(position);
        mJumpActivityHelper.openDetails(new jumpDetailsEntry(all.id,all.url,all.native_h5,all.type));
    }

    @Override
    protected void onLoadData(long offset, long limits) {
        // School and city ids come from AppStatusManager's cache. ConvertCallback wraps the base
        // callback and converts the reply to CampusResponse.
        ActivityApi.getCampusList(AppStatusManager.getInstance().getCacheSchool().getId(),
                AppStatusManager.getInstance().getCacheCity().getId(),offset,limits,new ConvertCallback<>(getCallback(), CampusResponse.class));
    }

    @Override
    public void onSuccess(CampusResponse data) throws Exception {
        // Runs before super.onSuccess, so the adapter gets this page's layout types first.
        mCampusAdapter.setTypeLayout(data.getListResponse());
        super.onSuccess(data);
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_campus;
    }

    /**
     * Called by JumpActivityHelper; passes the chosen fragment class and arguments on to
     * jumpFragment.
     */
    @Override
    public void onJumpActivity(Class<? extends AbsFragment> fragmentClass, Bundle arg) {
        jumpFragment(fragmentClass,arg);
    }
}
