/*
 * Header block that loads the hot-activity list, shows it in a non-scrolling grid, and opens an
 * activity's detail page when an item is tapped. The constructor attaches the header to the
 * fragment and creates an empty response whose list is shared with the grid adapter. Once the view
 * exists, the grid is wired to that adapter and to this click handler. bindingData either fills
 * the adapter or hides the title, grid and divider when there is nothing to show. Load errors go
 * to the base class and also to the callback passed in at construction.
 */
package com.torvefen.xiaodaow.ui.fragment.find.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.HomeHotActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.HotActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeHotsAdapter;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

public class ActivityHeader extends AbsBaseHeader<HomeHotActivityListResponse> implements AdapterView.OnItemClickListener {

    private HomeHotsAdapter mHotsAdapter;
    private NoSlideGridView mNoSlideGridView;
    private KindRetrofitCallBack mHeadCallBack;

    @Override
    public int inflateViewId() {
        return R.layout.fragment_home_hots;
    }

    public ActivityHeader(@NonNull AbsFragment fragment, KindRetrofitCallBack headCallBack) {
        super();
        instantiate(fragment);

        mHeadCallBack = headCallBack;
        mHeadInfoResponse = new HomeHotActivityListResponse();
        mHeadInfoResponse.mActivityList = new ArrayList<>();
        // The adapter shares mHeadInfoResponse.mActivityList, so bound items are the same ones
        // that onItemClick later indexes.
        mHotsAdapter = new HomeHotsAdapter(getContext(), mHeadInfoResponse.mActivityList, R.layout.listview_home_hots);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        mNoSlideGridView = (NoSlideGridView) findViewById(R.id.xi_hots_gridview);
        mNoSlideGridView.setOnItemClickListener(this);
        mNoSlideGridView.setAdapter(mHotsAdapter);
        mNoSlideGridView.setFocusable(false);
    }

    @Override
    public void bindingData(HomeHotActivityListResponse data) {
        ((TextView) findViewById(R.id.xi_home_module_title_text_activity)).setText(R.string.xs_compus_title);
        // A null response or an empty list hides all three header parts, so nothing is shown when
        // there are zero hot activities.
        if (data == null || ArrayUtils.isEmpty(data.getListResponse())) {
            findViewById(R.id.xi_home_module_title).setVisibility(View.GONE);
            findViewById(R.id.xi_hots_gridview).setVisibility(View.GONE);
            findViewById(R.id.xi_home_hote_split).setVisibility(View.GONE);
        } else {
            // The adapter is cleared before adding, so each bind replaces the previous items
            // instead of appending to them.
            mHotsAdapter.clear();
            mHotsAdapter.addAll(data.getListResponse());
            findViewById(R.id.xi_home_module_title).setVisibility(View.VISIBLE);
            findViewById(R.id.xi_hots_gridview).setVisibility(View.VISIBLE);
            findViewById(R.id.xi_home_hote_split).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.xi_home_module_title_text)).setText(R.string.xs_hots_title);
        }


    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The request is sent with the base class's callback, whose results reach bindingData,
        // onError and onNetworkError.
        HomeApiV1.getHomeHotActivityList(getCallback());
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        // After the base class handles the error, it is passed on to the owner's callback as well.
        mHeadCallBack.onError(error);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        mHeadCallBack.onNetworkError(error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the response list directly, because the grid has no header row of
        // its own. The detail entry uses fixed first two arguments plus the item's id and type.
        HotActivityModel item = mHeadInfoResponse.getListResponse().get(position);
        UIHelper.showActivity(getContext(), new DetailsEntry("0", "", item.activity_id, item.activity_type));
    }

    public void setEmpty(int size) {
        // The empty marker is visible only when size is 0.
        setVisibility(R.id.xi_hots_empty, size == 0 ? View.VISIBLE : View.GONE);
    }
}
