/*
 * Lists reported clubs page by page from HomeApiV1.getReportClubList. The rows come from a list
 * that mListResponse and the adapter share. Tapping a row opens CampusStarDetailFragment for that
 * club's id. A title-bar button starts the add-report flow through AddReportIDFragment.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubReportListResponse;
import com.torvefen.xiaodaow.model.entry.ClubReport;
import com.torvefen.xiaodaow.ui.fragment.find.CampusStarDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.ReportClubListAdapter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import java.util.ArrayList;

public class ClubReportListFragment extends ABaseListFragment<ClubReportListResponse> {

    static final String LOG_TAG = "ClubReportListFragment";
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    private ReportClubListAdapter reportClubListAdapter;

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_report_club_list_title);
        // The adapter is built on the same list object held by mListResponse, so its rows are
        // whatever that list contains.
        mListResponse = new ClubReportListResponse();
        mListResponse.clubReportList = new ArrayList<ClubReport>();
        reportClubListAdapter = new ReportClubListAdapter(
                getContext(),
                mListResponse.clubReportList,
                R.layout.layout_report_club_listview_item);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setAdapter(reportClubListAdapter);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void setListener() {
        // The fragment itself receives both item clicks and load-more requests.
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int i, long id, Object arg) {
        // No header view is added here, so the click position indexes the adapter directly.
        ClubReport tmpDto = reportClubListAdapter.getItem(i);
        CampusStarDetailFragment.launch(getContext(), tmpDto.getId());
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Offset and limit go straight to the request, and the results come back through the base
        // class callback.
        HomeApiV1.getReportClubList(offset, limit, getCallback());
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_report_add, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Opens the club picker, the first step of adding a report.
        if (menuItem.getId() == android.R.id.button1) {
            AddReportIDFragment.lanuch(getContext());
        }
    }
}
