/*
 * Shows a paged list of specials for the cached school, fetched through ActivityApi, with
 * swipe-to-refresh and load-more. The response list is created in onCreate and handed to the
 * adapter. The base list fragment then calls onLoadData with an offset and limit, and
 * notifyDataSetChanged redraws the list. Tapping an item opens its url as a web link or, failing
 * that, in the web edit page.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SpecialsAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.SpecialsResponse;
import com.torvefen.xiaodaow.model.entry.Specials;
import com.torvefen.xiaodaow.ui.fragment.club.PublishActivityWebEdit;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

public class SpecialsFragment extends BaseListFragment<SpecialsResponse> {

    // 特惠列表
    @InjectView(R.id.xi_specials_center_list) LoadMoreListView mSpecialsList;
    // 列表显示的适配器
    private SpecialsAdapter mSpecialsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_specials_title);
        mListResponse = new SpecialsResponse();
        // The list exists before the view, so the adapter can be built over it and item clicks can
        // index it.
        mListResponse.specialsList = new ArrayList<>();
        mSpecialsAdapter = new SpecialsAdapter(getContext(), mListResponse.specialsList, R.layout.listview_home_specials);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setSwipeRefreshListener();
        mSpecialsList.setOnLoadMoreListener(this);
        mSpecialsList.setOnItemClickListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mSpecialsList;
        mSpecialsList.setAdapter(mSpecialsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the response list directly, so the list view must place no
        // header rows before the items.
        Specials item = mListResponse.specialsList.get(position);
        // When showWebLink returns false, the url is opened in PublishActivityWebEdit instead.
        boolean flag = UIHelper.showWebLink(getContext(), item.url, false);
        if(!flag){
            PublishActivityWebEdit.launch(getContext(), item.url);
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {

        // Requires a cached school, since its id and city id are read with no null check.
        School tmpSchool = AppStatusManager.getInstance().getCacheSchool();
        ActivityApi.getSpecial(tmpSchool.getId(), tmpSchool.getCityId(), offset, limit, getCallback());
    }

    @Override
    protected void notifyDataSetChanged() {
        mSpecialsAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_specials;
    }
}
