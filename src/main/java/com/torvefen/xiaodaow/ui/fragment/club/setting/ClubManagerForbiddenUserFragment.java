/*
 * Shows a paged list of a club's forbidden users, built on ABaseListFragment. launch passes the
 * club id and whether the caller is a CampusInfoFragment, and parserParams reads both back and
 * leaves on a zero id. layoutInit creates an empty response list and the adapter over it.
 * onPrepare attaches the adapter and sets the empty-state texts. requestData starts the first
 * load, and each page is then fetched by onLoadData through the base class callback.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubForbiddenUserListResponse;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubForbiddenListAdapter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class ClubManagerForbiddenUserFragment extends ABaseListFragment<ClubForbiddenUserListResponse> {
    private static final String CLUB_ARG = "club.id";
    private static final String CLUB_TYPE = "club.type";

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private ClubForbiddenListAdapter clubForbiddenListAdapter;
    private long club_id;
    private boolean isSchool;

    public static void launch(Fragment fragment, long club_id) {
        Bundle args = new Bundle();
        args.putLong(CLUB_ARG, club_id);
        // isSchool is true only when the launching fragment is a CampusInfoFragment, and it is
        // handed on to the adapter.
        args.putBoolean(CLUB_TYPE, fragment instanceof CampusInfoFragment);
        FragmentParameter parameter = new FragmentParameter(ClubManagerForbiddenUserFragment.class, args);
        CommonUtils.jumpFragment(fragment, parameter);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_forbidden_title);
        // parserParams must run first, because club_id and isSchool are given to the adapter here.
        // The adapter is built over mListResponse.getListResponse(), which starts empty.
        mListResponse = new ClubForbiddenUserListResponse();
        mListResponse.mList = new ArrayList<>();
        clubForbiddenListAdapter = new ClubForbiddenListAdapter(getContext(), mListResponse.getListResponse(), R.layout.layout_club_forbidden_list_item, club_id, this, isSchool);
    }


    @Override
    public void parserParams(Bundle bundle) {
        super.parserParams(bundle);
        if (bundle != null) {
            club_id = bundle.getLong(CLUB_ARG, 0L);
            isSchool = bundle.getBoolean(CLUB_TYPE, false);
            // A missing key reads as 0, so a launch without a club id shows the toast and goes
            // back. A null bundle skips this check entirely.
            if (club_id == 0L) {
                MaterialToast.makeText(getContext(), "社团不存在").show();
                onGoBack();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Reaching the end of the list asks this fragment, through the base class, for the next
        // page.
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Sets two texts, one for the loading state and one for a club with no forbidden users.
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_forbidden_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        mListView.setAdapter(clubForbiddenListAdapter);
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    /**
     * The base class keeps the old rows when a refresh comes back empty, so they go here.
     */
    @Override
    protected void showEmptyLayout() {
        clubForbiddenListAdapter.clear();
        super.showEmptyLayout();
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void onLoadData(long start, long size) {
        // start and size come from the base class paging. Results return through getCallback,
        // which fills mListResponse.
        ClubApi.getForiddenUserList(club_id, start, size, getCallback());
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

}
