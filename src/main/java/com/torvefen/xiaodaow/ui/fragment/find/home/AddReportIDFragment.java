/*
 * Shows the clubs returned by ClubApi.getOftenClubList for the current account as a paged list
 * below a header row, and lets the user pick one to report. layoutInit creates an empty response
 * whose list also backs the adapter. onPrepare attaches that adapter and the listeners. Each page
 * is requested through onLoadData with the offset and limit it is given. onSuccess tags every club
 * with an item type before the base class handles the page. Only clubs at level 3 or higher open
 * AddReportTextFragment. When that screen returns RESULT_OK, this screen closes as well.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.domain.ClubOftenResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubOften;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.AddReportIDAdapter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class AddReportIDFragment extends ABaseListFragment<ClubOftenResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    private AddReportIDAdapter mAddReportIDAdapter;

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    /**
     * The bundle is empty because the user id is read from AccountManager when data loads, not
     * passed in.
     */
    public static void lanuch(Context context) {
        CommonUtils.jumpFragment(context, new FragmentParameter(AddReportIDFragment.class, new Bundle()));
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_report_club_add_title);
        // The adapter is built on the same list object that mListResponse holds, so its rows are
        // whatever that list contains.
        mListResponse = new ClubOftenResponse();
        mListResponse.mList = new ArrayList<>();
        mAddReportIDAdapter = new AddReportIDAdapter(getContext(), mListResponse.mList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The header takes list position 0, which is why onItemClick subtracts the header count
        // before indexing the adapter.
        mListViewEx.addHeaderView(View.inflate(getContext(), R.layout.listview_report_head, null));
        mListViewEx.setHeaderDividersEnabled(true);
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setAdapter(mAddReportIDAdapter);
        setEmptyLayout(R.string.xs_no_report_list, R.mipmap.guest_no_fans);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Requires a logged-in account, since the id comes from
        // AccountManager.getInstance().getUserInfo().
        ClubApi.getOftenClubList(
                AccountManager.getInstance().getUserInfo().getId(),
                offset, limit, getCallback());
    }

    @Override
    public void onSuccess(ClubOftenResponse response) throws Exception {
        for (ClubOften vo : response.getListResponse()) {
            // Level 3 and above become item type 0 and lower levels type 1, so a level-3 club is
            // type 0 and a level-2 club is type 1. The same threshold decides clickability in
            // onItemClick.
            if (vo.level >= 3) {
                vo.setItemType(0);
            } else {
                vo.setItemType(1);
            }
        }
        super.onSuccess(response);
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int i, long id, Object arg) {
        // skip the list header
        i -= mListViewEx.getHeaderViewsCount();
        // With one header, a tap at list position 1 maps to adapter item 0, and a tap on the
        // header maps to -1 and is ignored.
        if (i >= 0) {
            ClubOften vo = mAddReportIDAdapter.getItem(i);
            // Clubs below level 3 do nothing when tapped.
            if (vo.level >= 3) {
                AddReportTextFragment.lanuch(this, vo.id);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A submitted report comes back as RESULT_OK with the matching request code, and this
        // picker then closes too.
        if (requestCode == AddReportTextFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onGoBack();
        }
    }
}
