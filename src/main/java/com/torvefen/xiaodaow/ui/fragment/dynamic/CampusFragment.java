/*
 * Lists campus activities for the cached school in a paging list. layoutInit builds an empty
 * response and an adapter over that response's activity list. onPrepare sets the empty-state text
 * and image and attaches the adapter, and setListener registers load-more and item clicks.
 * requestData starts the first load, and onLoadData fetches a page by offset and limit for the
 * school's id, passing results to the base class callback. Tapping a row opens details for the
 * activity at that position.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class CampusFragment extends ABaseListFragment<ActivityListResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mCampusList;

    private ActivityAdapter mCampusAdapter;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_compus_title);

        // The response and its list are created here, so the adapter and onItemClick have a list
        // before any data arrives.
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();

        // The adapter receives the same mActivityList instance that onItemClick indexes.
        mCampusAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_fragment;
    }


    @Override
    protected ListViewEx getListView() {
        return mCampusList;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_campus_activity);
        getEmptyLayout().setEmptyImg(R.drawable.guest_no_fans);

        mCampusList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This fragment acts as both the load-more listener and the item-click listener for the
        // list.
        mCampusList.setOnLoadMoreListener(this);

        mCampusList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // position is used directly as the index into mActivityList.
        ActivityModel info = mListResponse.mActivityList.get(position);
        // Details are built from the entry's native_h5, url, id and type fields.
        UIHelper.showActivity(getContext(), new DetailsEntry(info.native_h5, info.url, info.id, info.type));
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // getCacheSchool must return a non-null school, or getId throws before the request is
        // made.
        School curSchool = AppStatusManager.getInstance().getCacheSchool();
        ActivityApiV1.getCampusActivityList(curSchool.getId(), offset, limit, getCallback());
    }

}
