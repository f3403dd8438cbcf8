/*
 * Shows a paged list of one member's status posts, with the member id kept in the arguments under
 * "ui.guest.info". newInstance writes that id and parserParams reads it; onLoadData passes it with
 * the offset and limit to ClubStatusApi.getMemberStatus and hands results to the base callback.
 * onCreate builds an empty response and an adapter over its list, and onPrepare attaches that
 * adapter to the injected ListViewEx. While registered with the event bus, from onPrepare until
 * onDestroy, a StatusDeleteEvent of type 1 triggers a refresh.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SelfStatusAdapter;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.events.StatusDeleteEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

/**
 * desc: 我的，TA的 发帖
 */
public class SelfStatusAtripFragment extends ABaseListFragment<ClubStatusResponse> implements AStripTabsFragment.IStripTabInitData {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    private long mMemberID;

    private SelfStatusAdapter mSelfStatusAdapter;

    /**
     * The member id goes into the arguments bundle rather than a constructor, so it is present
     * again when the fragment is recreated from its arguments.
     */
    public static SelfStatusAtripFragment newInstance(long member) {
        SelfStatusAtripFragment clubStatusFragment = new SelfStatusAtripFragment();
        Bundle args = new Bundle();
        args.putLong("ui.guest.info", member);
        clubStatusFragment.setArguments(args);
        return clubStatusFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    @Override
    protected void parserParams(Bundle args) {
        // With no arguments, mMemberID keeps its default of 0.
        if (args != null) {
            mMemberID = args.getLong("ui.guest.info");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListResponse = new ClubStatusResponse();
        // The list is created before the adapter, which is built over getListResponse() of this
        // same response object.
        mListResponse.mList = new ArrayList<>();

        mSelfStatusAdapter = new SelfStatusAdapter(getContext(), mListResponse.getListResponse(), R.layout.listview_self_status);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        mListView.setDivider(null);
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_status1);
        getEmptyLayout().setEmptyImg(R.mipmap.school_icon);
        mListView.setAdapter(mSelfStatusAdapter);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null events and any type other than 1 are ignored.
     */
    public void onEventMainThread(StatusDeleteEvent event) {
        if (event != null && event.type == 1) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onStripTabRequestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        ClubStatusApi.getMemberStatus(mMemberID, offset, limit, getCallback());
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    /**
     * position is used directly as the adapter index, and the tapped ClubStatus is handed to
     * UIHelper.showStatusDetain.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        ClubStatus status = mSelfStatusAdapter.getItem(position);

        UIHelper.showStatusDetain(this, status);
    }
}
