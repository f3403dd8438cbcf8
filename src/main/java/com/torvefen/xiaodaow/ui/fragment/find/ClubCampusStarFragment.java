/*
 * Lists campus star entries in a paged list screen. layoutInit sets the title and builds an empty
 * response whose entry list backs the adapter. onViewCreated adds a spacer header, setListener
 * registers the fragment for load-more and item clicks, and onPrepare attaches the adapter and
 * sets the empty-state text. requestData starts the first load, and onLoadData asks for the whole
 * list without passing offset or limit. Each row is drawn by a CampusStarItemView bound to this
 * fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubCampusStarListResponse;
import com.torvefen.xiaodaow.model.entry.CampusStarEntry;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class ClubCampusStarFragment extends ABaseListFragment<ClubCampusStarListResponse> {
    public MyBaseAdapter mAdapter;
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx myStarsListView;

    @Override
    public int getContentView() {
        return R.layout.home_campus_starlist_fragment;
    }

    @Override
    protected ListViewEx getListView() {
        return myStarsListView;
    }


    public static void launch(Context mcontext) {
        CommonUtils.jumpFragment(mcontext, ClubCampusStarFragment.class);
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_home_campus_star_club);
        // The response and its list are created here so the adapter is built over a non-null list.
        mListResponse = new ClubCampusStarListResponse();
        mListResponse.mTypeList = new ArrayList<CampusStarEntry>();
        // The cast holds because the list was created as an ArrayList on the line above.
        mAdapter = new MyBaseAdapter((ArrayList<CampusStarEntry>) mListResponse.mTypeList, getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spacer row inflated without a parent, so it is shown above the first entry.
        View mtmpHead = LayoutInflater.from(getContext()).inflate(R.layout.view_item_interval, null);
        myStarsListView.addHeaderView(mtmpHead);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The fragment itself handles load-more and item clicks.
        myStarsListView.setOnLoadMoreListener(this);
        myStarsListView.setOnItemClickListener(this);
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        myStarsListView.setAdapter(mAdapter);
        // Text shown while loading and when the list comes back empty.
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_club_campus_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
    }


    /**
     * Taps on entries currently do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {

    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // offset and limit are ignored, so every load requests the same full list.
        ClubApi.getClubCampusStarList(getCallback());
    }


    /**
     * Delegates row creation to the fragment, so each row gets a CampusStarItemView tied to this
     * fragment.
     */
    class MyBaseAdapter extends ABaseAdapter<CampusStarEntry> {

        public MyBaseAdapter(ArrayList<CampusStarEntry> datas, Activity context) {
            super(datas, context);
        }

        @Override
        protected ABaseAdapter.AbstractItemView<CampusStarEntry> newItemView() {
            return ClubCampusStarFragment.this.newItemView();
        }
    }


    private ABaseAdapter.AbstractItemView<CampusStarEntry> newItemView() {
        return new CampusStarItemView(this);
    }


}
