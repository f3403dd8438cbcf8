/*
 * Paged list of activities for one user, fetched via UserApiV1.getMemberHostsList. getInstance
 * puts the user id in the arguments, and parserParams reads it back and creates an empty list
 * shared by mListResponse and the adapter. Loading starts the first time the page is visible, and
 * further pages come from load-more. Tapping a row opens that activity's details without logging
 * any statistics event.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class MemberHostsFragment extends ABaseListFragment<ActivityListResponse> {

    /**
     * Zero if the "id" argument was never set, since Bundle.getLong defaults to 0.
     */
    private long mUserId;

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mFollowList;

    private ActivityAdapter mAdapter;

    @Override
    protected ListViewEx getListView() {
        return mFollowList;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    public static MemberHostsFragment getInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("id", userId);
        MemberHostsFragment tmpFragment = new MemberHostsFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    @Override
    protected void parserParams(Bundle args) {
        mUserId = args.getLong("id");
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();
        // Given the same list object held by mListResponse.
        mAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_wish_title);
        // Reuses the loading and no-data strings and the empty image used by the other member list
        // pages.
        getEmptyLayout().setEmptyImg(R.mipmap.sign_up_list_empty_icon);
        mFollowList.setAdapter(mAdapter);
    }

    @Override
    public void onFirstUserVisible() {
        this.onFirstLoad();
    }

    @Override
    protected void onLoadData(long paging, long size) {
        // Requests one page per call; the base list fragment supplies paging and size.
        UserApiV1.getMemberHostsList(mUserId, paging, size, getCallback());
    }

    @Override
    protected void setListener() {
        // The fragment itself listens for load-more and for item clicks.
        mFollowList.setOnLoadMoreListener(this);
        mFollowList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object tag) {
        ActivityModel item = mAdapter.getItem(position);
        // Skips navigation when the adapter has no item at this position.
        if (item != null) {
            UIHelper.showActivity(getContext(), new DetailsEntry(item.native_h5, item.url, item.id, item.type));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        mFollowList.setVisibility(View.VISIBLE);
    }
}
