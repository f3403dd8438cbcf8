/*
 * Shows a club's sent SMS records in a paged list and opens the send screen from a button. Each
 * page is loaded from ClubSMSApi by club id, offset and limit, and every record gets its receivers
 * text joined before the base class takes the page. A successful return from the send screen
 * triggers onRefresh so the new message appears.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubSMSApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubSMSListResponse;
import com.torvefen.xiaodaow.model.entry.ClubSMS;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubSMSListAdapter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class ClubSMSListFragment extends ABaseListFragment<ClubSMSListResponse> {
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mCampusList;
    @InjectView(R.id.xi_pager_empty)
    LinearLayout mEmpty;
    private ClubSMSListAdapter mClubSMSListAdapter;
    private long club_id;

    /**
     * Stores the club id under "club.id", the key parserParams and onSaveState also use; no
     * request code is set here, unlike the send screen opened from sendSMS.
     */
    public static void lanuch(Context from, long club_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id", club_id);
        FragmentParameter parameter = new FragmentParameter(ClubSMSListFragment.class, bundle);
        CommonUtils.jumpFragment(from, parameter);
    }

    @Override
    protected void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            // With no bundle, club_id keeps its previous value, which is 0 on a fresh instance.
            club_id = bundle.getLong("club.id");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_sms_list;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id", club_id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restores through parserParams, reading the key onSaveState wrote.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_sms_title);
        mListResponse = new ClubSMSListResponse();
        mListResponse.mList = new ArrayList<>();
        mClubSMSListAdapter = new ClubSMSListAdapter(getContext(), mListResponse.getListResponse(), R.layout.listview_club_sms);
    }

    @Override
    protected IAbsListView getListView() {
        return mCampusList;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mCampusList.setAdapter(mClubSMSListAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCampusList.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.club_send_sms)
    void sendSMS(){
        ClubSMSSendFragment.lanuch(this,club_id);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        ClubSMSApi.getClubSMSList(club_id, offset, limit, getCallback());
    }

    @Override
    public void onSuccess(ClubSMSListResponse response) throws Exception {
        // Every record in the page gets receiversStr filled from getReceiversText before
        // super.onSuccess runs.
        for (ClubSMS sms:response.getListResponse()){
            sms.receiversStr = StringUtils.arrayString(sms.getReceiversText());
        }
        // The empty view is toggled here, as showEmpty only ends the paging.
        if (ArrayUtils.isEmpty(response.getListResponse()) && isCurrentResetMode()) {
            mEmpty.setVisibility(View.VISIBLE);
        }else {
            mEmpty.setVisibility(View.GONE);
        }
        super.onSuccess(response);
    }

    @Override
    public void showEmpty() {
        // Skipped in reset mode, where onSuccess has already decided the empty view for a first
        // page; later empty pages still reach the base showEmpty.
        if (!isCurrentResetMode()) super.showEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the send screen's request reloads the list; a cancelled send or any
        // other request leaves it as it is.
        if(requestCode == ClubSMSSendFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
}
