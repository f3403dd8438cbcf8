/*
 * Shows a paged list of one member's replies, with the member id passed through the arguments
 * under "ui.guest.info" by newInstance and read back in parserParams. onCreate prepares an empty
 * ClubStatusReplyResponse and an adapter over its list. onPrepare sets the empty-state texts and
 * image and attaches the adapter to the injected ListViewEx. onLoadData forwards the paging offset
 * and limit, with the member id, to ClubStatusApi.getMemberStatusReply and hands results to the
 * base callback. Tapping a reply opens the status detail for its object_id.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SelfStatusReplyAdapter;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusReply;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

/**
 * desc: 我的，TA的 回复
 */
public class SelfStatusReplyFragment extends ABaseListFragment<ClubStatusReplyResponse> implements AStripTabsFragment.IStripTabInitData {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;
    private long mMemberID;
    private SelfStatusReplyAdapter mSelfStatusAdapter;

    public static SelfStatusReplyFragment newInstance(long member) {
        SelfStatusReplyFragment clubStatusFragment = new SelfStatusReplyFragment();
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
        // Missing arguments leave mMemberID at 0, and that value is then sent to the API.
        if (args != null) {
            mMemberID = args.getLong("ui.guest.info");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListResponse = new ClubStatusReplyResponse();
        // mList is set before the adapter is built over getListResponse() of this same response.
        mListResponse.mList = new ArrayList<>();

        mSelfStatusAdapter = new SelfStatusReplyAdapter(getContext(), mListResponse.getListResponse(), R.layout.listview_self_status_reply);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        mListView.setDivider(null);
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_status2);
        getEmptyLayout().setEmptyImg(R.mipmap.school_icon);
        mListView.setAdapter(mSelfStatusAdapter);
    }

    @Override
    protected void setListener() {
        // Unlike the posts tab, this fragment runs the base listener setup before wiring load-more
        // and item clicks.
        super.setListener();

        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onStripTabRequestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        ClubStatusApi.getMemberStatusReply(mMemberID, offset, limit, getCallback());
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The adapter position is used as-is, and the reply's object_id, not its own id, picks the
        // status to open.
        ClubStatusReply status = mSelfStatusAdapter.getItem(position);
        StatusDetailFragment.launch(getContext(), status.object_id);
    }
}
