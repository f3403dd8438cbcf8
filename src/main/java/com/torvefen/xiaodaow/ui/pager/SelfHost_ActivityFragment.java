/*
 * Shows a paged list of activities hosted by the user whose id comes in the arguments, and opens
 * an activity's details on tap. parserParams reads the id and builds an empty HostActivityResponse
 * whose list backs the adapter. onPrepare then attaches that adapter and an empty view to
 * mFollowList, so it depends on parserParams having run first. Each page request passes offset and
 * limit to UserApiV1 and routes the reply through the base class callback, and
 * notifyDataSetChanged refreshes the adapter and makes the list visible.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyHostActivityAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.helper.retrofit.ConvertCallback;
import com.torvefen.xiaodaow.model.domain.HostActivityResponse;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.model.entry.HostActivityInfo;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;

import java.util.ArrayList;

public class SelfHost_ActivityFragment extends BaseLazyListFragment<HostActivityResponse> {

    @InjectView(R.id.xi_self_follow_list)
    LoadMoreListView mFollowList;

    private MyHostActivityAdapter mCampusAdapter;
    private long mUserId;

    @Override
    public int getContentView() {
        return R.layout.fragment_self_follow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parserParams(Bundle args) {
        // Bundle.getLong yields 0 when there is no "id" entry, so a missing argument makes every
        // page request use user id 0.
        mUserId = args.getLong("id");
        mListResponse = new HostActivityResponse();
        mListResponse.mCampusList = new ArrayList<HostActivityInfo>();
        // The adapter is built on the list object that was set on mListResponse just above, with
        // the host list item layout.
        mCampusAdapter = new MyHostActivityAdapter(getContext(), mListResponse.mCampusList, R.layout.myactivity_host_listitem);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mFollowList;
        mFollowList.setEmptyView(EmptyLayout.newInstance(mFollowList, R.mipmap.sign_up_list_empty_icon, R.string.xs_no_wish_title, R.string.xs_no_follow_text));
        mFollowList.setAdapter(mCampusAdapter);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // ConvertCallback pairs the base callback with HostActivityResponse.class as the type to
        // convert the reply into.
        UserApiV1.getMemberHostsList(mUserId, offset, limit, new ConvertCallback<>(getCallback(), HostActivityResponse.class));
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mFollowList.setOnLoadMoreListener(this);
        mFollowList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HostActivityInfo activityInfo = mCampusAdapter.getItem(position);
        // A null item ends the click without opening anything.
        if (activityInfo != null) {
            // The type sent to the details page is the INTERACT type as a string, not a value
            // taken from the tapped item.
            UIHelper.showActivity(getContext(), new DetailsEntry(activityInfo.native_h5, activityInfo.url, activityInfo.id, String.valueOf(UIHelper.activityType.INTERACT.type)));
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
        mFollowList.setVisibility(View.VISIBLE);
    }
}
