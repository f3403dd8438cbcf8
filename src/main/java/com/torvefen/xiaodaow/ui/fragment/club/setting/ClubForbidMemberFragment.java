/*
 * Shows the members forbidden in one club as a paged list. The club id travels in the argument
 * bundle under "club.id", and parserParams reads it back. layoutInit creates an empty response and
 * an adapter over that same member list, and onPrepare attaches the adapter to the list view. Each
 * page request goes to ClubManagerApi with the club id, offset and limit.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.DensityUtils;
import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubForbidMemberListResponse;
import com.torvefen.xiaodaow.model.entry.Member;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class ClubForbidMemberFragment extends ABaseListFragment<ClubForbidMemberListResponse> implements ClubForbidItemView.onUnForbidListener {
    private long club_id;

    public static void lanuch(Context context, long club_id) {
        Bundle args = new Bundle();
        // The key must match the one read in parserParams and onSaveState.
        args.putLong("club.id", club_id);
        CommonUtils.jumpFragment(context, ClubForbidMemberFragment.class, args);
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx myPeopleListView;

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected IAbsListView getListView() {
        return myPeopleListView;
    }

    @Override
    public void parserParams(Bundle savedInjectState) {
        super.parserParams(savedInjectState);
        // With no bundle, club_id stays 0.
        if (savedInjectState != null) {
            club_id = savedInjectState.getLong("club.id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("club.id", club_id);
    }

    @Override
    protected void onRestoreState(Bundle savedInitialize) {
        // Restoring reuses the argument parser, so saved and initial state share the "club.id"
        // key.
        parserParams(savedInitialize);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_manager_forbid_title);
        mListResponse = new ClubForbidMemberListResponse();
        // The adapter wraps this same list object, so members merged into the response appear in
        // the adapter. Creating an ArrayList here lets the cast below succeed.
        mListResponse.mMemberList = new ArrayList<>();

        myPeopleListAdapter = new MyBaseAdapter(
                (ArrayList<Member>) mListResponse.mMemberList,
                getActivity());
    }

    @Override
    protected void setListener() {
        // A 10dp top padding with clip-to-padding turned off lets rows scroll through the padding
        // area.
        myPeopleListView.setPadding(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
        myPeopleListView.setClipChildren(false);
        myPeopleListView.setClipToPadding(false);
        myPeopleListView.setOnLoadMoreListener(this);
        myPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        ClubManagerApi.getClubForbidMembers(club_id, offset, limit, getCallback());
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object tag) {

    }

    @Override
    public void onUnForbidClick(View view, int postion) {

    }

    protected MaterialLoadingDialog mMaterialLoadingDialog;
    private MyBaseAdapter myPeopleListAdapter;

    private ABaseAdapter.AbstractItemView<Member> newItemView() {
        // The fragment serves both as the row's context and as its unforbid listener.
        return new ClubForbidItemView(this, this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // Sets the texts for the loading and empty states plus the empty image.
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_search_club_members);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        // Runs after layoutInit has created the adapter.
        myPeopleListView.setAdapter(myPeopleListAdapter);
    }


    /**
     * Creates every row through the fragment's newItemView.
     */
    class MyBaseAdapter extends ABaseAdapter<Member> {

        public MyBaseAdapter(ArrayList<Member> datas, Activity context) {
            super(datas, context);
        }

        @Override
        protected ABaseAdapter.AbstractItemView<Member> newItemView() {
            return ClubForbidMemberFragment.this.newItemView();
        }
    }
}
