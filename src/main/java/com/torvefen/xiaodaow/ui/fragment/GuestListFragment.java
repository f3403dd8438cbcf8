/*
 * Shows a paged list of a member's activities, fetched with UserDataApi.getOtherActList using the
 * offset and limit that BaseListFragment supplies. DataInit, run from onCreate, creates an empty
 * CampusResponse, and the adapter wraps that same list object, so changes to
 * mListResponse.mCampusList appear once notifyDataSetChanged runs. setData gives the list view to
 * the base class and attaches the adapter. A tap records a statistics event and opens that
 * activity's details.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CampusAdapter;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

@Deprecated
public class GuestListFragment extends BaseListFragment<CampusResponse> {
    private static final String LOG_TAG = "GuestListFragment:";
    private static final boolean DEBUG = false;
    public static final int REQUEST_CODE = 1010;
    public static final int RESULT_OK = 1011;

    @InjectView(R.id.xi_organize_center_list)
    LoadMoreListView mOrganizeList;
    private CampusAdapter mCampusAdapter;
    private long mMember_id;

    @Override
    protected void parserParams(Bundle args) {
        // The member id is read from the "act_id" argument and passed unchanged to every page
        // request.
        mMember_id = args.getLong("act_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_guest_list_title);
        DataInit();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setData();
    }

    public void DataInit(){
        mListResponse = new CampusResponse();
        mListResponse.mCampusList = new ArrayList<>();
        mCampusAdapter = new CampusAdapter(getContext(), mListResponse.mCampusList, R.layout.listview_compective);
    }

    public void setData(){
        // The base class receives the list view through mSupperScrollView, so this must run before
        // the base class uses that field.
        mSupperScrollView = mOrganizeList;
        mOrganizeList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mOrganizeList.setOnLoadMoreListener(this);
        mOrganizeList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions. With one header, position 1 maps to adapter index 0, and
        // taps outside the adapter's range are ignored.
        int index = position - mOrganizeList.getHeaderViewsCount();
        if (index >= 0 && index < mCampusAdapter.size()){
            ActivityiesAll aci = mCampusAdapter.getItem(index);
            if(aci != null){
                // The statistics event is recorded before the details screen opens with the item's
                // native_h5 flag, URL, id and type.
                StatisticsComponent.getComponent().statisticsActivity(aci.id, PageSource.SOURCE_ORGANIZE_DETAILS);
                UIHelper.showActivity(getContext(), new DetailsEntry(aci.native_h5, aci.url, aci.id, aci.type));
            }
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // getCallback comes from the base class, which receives the page result and then calls
        // notifyDataSetChanged.
        UserDataApi.getOtherActList(mMember_id, offset, limit, getCallback());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_organize_center;
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
        // The list is made visible once data has been applied.
        mOrganizeList.setVisibility(View.VISIBLE);
    }
}
