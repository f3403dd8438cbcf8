/*
 * Shows the paged list of active clubs for one topic, with paging run by ABaseListFragment. The
 * host sets the topic id through setObject. layoutInit creates an empty response list and an
 * adapter over that same list, and onPrepare attaches the adapter. Each page request goes to
 * TopicApi with the base class's callback. Tapping a club opens that club's main page.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.TopicApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.domain.ActiveClubResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActiveClubModel;
import com.torvefen.xiaodaow.newmodel.entry.TopicHeadModel;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class ActiveClubListFragment extends ABaseListFragment<ActiveClubResponse> {
    private static final String TAG = "ActiveClubListFragment";

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;
    @InjectView(R.id.xi_comm_page_list_empty)
    TextView mTextView;
    private ActiceClubAdapter mActiceClubAdapter;
    /**
     * Topic id sent with every page request; it stays 0 unless setObject is called before loading.
     */
    private long mTid = 0L;
    private String mTitle = null;

    @Override
    protected int getContentView() {
        return R.layout.fragment_active_club_list;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The adapter is built over this exact list object, so rows show only what is put into
        // mListResponse.mList.
        mListResponse = new ActiveClubResponse();
        mListResponse.mList = new ArrayList<>();

        mActiceClubAdapter = new ActiceClubAdapter(getContext(), mListResponse.mList, R.layout.listview_active_list);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListViewEx.setAdapter(mActiceClubAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This fragment serves as both the item-click and the load-more listener, so paging
        // requests come back through the base class.
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setOnLoadMoreListener(this);
    }

    @Override
    public void requestData() {
        // A data request always restarts from the first page.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long mPage, long page_size) {
        // Page number and size come from the base class, and the reply goes to its shared
        // callback.
        TopicApi.getTopicsActiveClubs(mTid, mPage, page_size, getCallback());
    }

    @Override
    protected void showEmptyLayout() {
        // The empty text is shown or hidden; the list itself is left as it is.
        mTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyLayout() {
        mTextView.setVisibility(View.GONE);
    }

    public void setObject(long tid) {
        this.mTid = tid;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id, Object item) {
        // A tap with no item does nothing.
        if (item != null) {
            ActiveClubModel model = (ActiveClubModel) item;
            TopicHeadModel topicHeadModel = new TopicHeadModel();
            topicHeadModel.mTid = mTid;
            topicHeadModel.mOid = model.id;
            topicHeadModel.mCount = model.status_count;
            topicHeadModel.mClubName = model.name;
            topicHeadModel.role = model.role;
            // Only the club id is passed on to open that club's main page.
            TopicMainFragment.launch(getContext(), topicHeadModel.mOid);
        }
    }
}
