/*
 * Paged list of activities for one user, loaded through UserApiV1.getMemberAttentions. The user id
 * travels in the fragment arguments under "id". parserParams reads it and builds an empty list
 * that is held by both mListResponse and the adapter. The first page loads when the page first
 * becomes visible and later pages load on load-more. A tap records a statistics event and then
 * opens that activity's details.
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
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class MemberAttentionsFragment extends ABaseListFragment<ActivityListResponse> {

    private static final String LOG_TAG = "MemberAttentionsFragment:";
    private static final boolean DEBUG = false;

    private long mUserId;

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mActivityList;

    private ActivityAdapter mAdapter;

    @Override
    protected ListViewEx getListView() {
        return mActivityList;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    /**
     * Use this factory so the id is kept in the arguments bundle that parserParams reads.
     */
    public static MemberAttentionsFragment getInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("id", userId);
        MemberAttentionsFragment tmpFragment = new MemberAttentionsFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    @Override
    protected void parserParams(Bundle args) {
        // Bundle.getLong yields 0 when the key is missing, so a fragment built without getInstance
        // queries user 0.
        mUserId = args.getLong("id");
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<>();
        // The adapter is given the same list object that was placed in mListResponse.
        mAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Sets the loading and empty-state texts and the empty-state image for this page.
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_wish_title);
        getEmptyLayout().setEmptyImg(R.mipmap.sign_up_list_empty_icon);
        mActivityList.setAdapter(mAdapter);
    }

    @Override
    public void onFirstUserVisible() {
        // Defers the first request until the page is first shown to the user.
        this.onFirstLoad();
    }

    @Override
    protected void onLoadData(long paging, long size) {
        // paging and size come from the base list fragment, and the base fragment's callback
        // receives the response.
        UserApiV1.getMemberAttentions(mUserId, paging, size, getCallback());
    }

    @Override
    protected void setListener() {
        mActivityList.setOnLoadMoreListener(this);
        mActivityList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object tag) {
        ActivityModel item = mAdapter.getItem(position);
        if (item != null) {
            // Recorded with the follow-activity page source before navigation.
            StatisticsComponent.getComponent().statisticsActivity(item.id, PageSource.SOURCE_FOLLOW_ACTIVITY);
            UIHelper.showActivity(getContext(), new DetailsEntry(item.native_h5, item.url, item.id, item.type));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        // Shows the list whenever the data changes.
        mActivityList.setVisibility(View.VISIBLE);
    }
}
