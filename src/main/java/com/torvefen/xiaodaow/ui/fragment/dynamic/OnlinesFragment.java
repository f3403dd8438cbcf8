/*
 * Lists the activities of one type for the cached school, loading pages only when its strip tab
 * asks for data. getInstance stores the type in the arguments, parserParams reads it back, and
 * onLoadData sends it with the school's id and city id on each page request. The adapter is built
 * in onCreate over the response's activity list, so pages placed in mListResponse appear after
 * notifyDataSetChanged.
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
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse_old;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class OnlinesFragment extends ABaseListFragment<ActivityListResponse_old> implements AStripTabsFragment.IStripTabInitData{

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx                    mOnlineList;

    private ActivityAdapter mOnlineAllAdapter;

    /**
     * Type from the tab that created this fragment; 0 until parserParams reads the arguments.
     */
    private int                   mCurType = 0;



    @Override
    protected ListViewEx getListView() {
        return mOnlineList;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    public static OnlinesFragment getInstance(int type){
        Bundle args = new Bundle();
        args.putInt("type", type);
        OnlinesFragment tmpFragment = new OnlinesFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new ActivityListResponse_old();
        mListResponse.mActivityList = new ArrayList<>();
        mOnlineAllAdapter = new ActivityAdapter(getContext(),mListResponse.getListResponse());
    }

    @Override
    protected void parserParams(Bundle args) {
        mCurType = args.getInt("type");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mOnlineList.setAdapter(mOnlineAllAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mOnlineList.setOnLoadMoreListener(this);
        mOnlineList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The position indexes getListResponse() directly, with no offset for a header row.
        ActivityModel info = mListResponse.getListResponse().get(position);
        UIHelper.showActivity(getContext(),new DetailsEntry(info.native_h5,info.url,info.activity_id,info.type));
    }

    @Override
    public void onStripTabRequestData() {
        // Loading starts only when the tab requests it, not when the fragment is created.
        onFirstLoad();
    }
    @Override
    protected void onLoadData(long offset, long limit) {
        // Each request is scoped by the cached school's id and city id, so a cached school must
        // exist before paging.
        School curSchool = AppStatusManager.getInstance().getCacheSchool();
        ActivityApi.getOnlineList(mCurType, curSchool.getId(), curSchool.getCity_id(), offset, limit, getCallback());
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    public void notifyDataSetChanged() {
        mOnlineAllAdapter.notifyDataSetChanged();
    }
}
