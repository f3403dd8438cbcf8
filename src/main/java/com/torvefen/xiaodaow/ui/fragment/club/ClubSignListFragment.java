/*
 * Shows a paged sign-in list for one club, topped by a header built from a rank and a sign count
 * given in the arguments. parserParams reads the id and header values, onSaveState writes them
 * under the same keys, and onRestoreState reads them back through parserParams, so they survive
 * recreation. layoutInit creates an empty response list and hands it to the adapter, and onPrepare
 * attaches the header and the adapter to the list view. requestData starts the first load, and
 * onLoadData sends each page's offset and limit to the club sign list request along with the base
 * callback.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.domain.SignListResponse;
import com.torvefen.xiaodaow.newmodel.entry.SignHeaderModel;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubSignAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.header.ClubSignHeader;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

/**
 * 签到表
 */
public class ClubSignListFragment extends ABaseListFragment<SignListResponse> {

    private ClubSignAdapter mClubSignAdapter;
    private ClubSignHeader mClubSignHeader;

    /**
     * Read from the "act_id" key and sent as the club id of the sign list request; it stays 0 when
     * no arguments are given.
     */
    private long mClubID;
    /**
     * Created by whichever of parserParams or layoutInit runs first. onSaveState reads it without
     * a null check, so it must exist before state is saved.
     */
    private SignHeaderModel mSignHeader;

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    @Override
    public int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected ListViewEx getListView() {
        return mListView;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // On a null bundle nothing changes. A missing key reads as 0, because Bundle getters
        // default to 0.
        if (arg != null) {
            mClubID = arg.getLong("act_id");
            if (mSignHeader == null) {
                mSignHeader = new SignHeaderModel();
            }
            mSignHeader.rank = arg.getInt("club.sign.rank");
            mSignHeader.sign_count = arg.getInt("club.sign.count");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("act_id", mClubID);
        outState.putInt("club.sign.rank", mSignHeader.rank);
        outState.putInt("club.sign.count", mSignHeader.sign_count);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // This works only because onSaveState writes the same keys that parserParams reads.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_sign_title);

        // A fresh empty list is created on every layoutInit, so rows from an earlier layout are
        // not carried over.
        mListResponse = new SignListResponse();
        mListResponse.mClubSignList = new ArrayList<>();
        mClubSignAdapter = new ClubSignAdapter(getContext(), mListResponse.mClubSignList,
                R.layout.listview_club_sign);

        // The guard keeps the rank and count that parserParams may already have stored.
        if (mSignHeader == null) {
            mSignHeader = new SignHeaderModel();
        }
        mClubSignHeader = new ClubSignHeader(getContext(), mSignHeader);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mClubSignHeader.attachToParent(mListView);
        mListView.setAdapter(mClubSignAdapter);
        // No request comes before this call. The header was built in layoutInit from mSignHeader,
        // the argument values.
        mClubSignHeader.onSuccess();
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // 请求签到数据
        ClubManagerApi.getClubSignList(mClubID, offset, limit, getCallback());
    }

    @Override
    public void onSuccess(SignListResponse response) throws Exception {
        super.onSuccess(response);
        // Runs after the base handling, so the empty layout is hidden after every successful page,
        // including one with no rows.
        hideEmptyLayout();
    }
}
