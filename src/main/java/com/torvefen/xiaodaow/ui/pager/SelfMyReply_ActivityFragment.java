/*
 * Shows a paged list of the user's activity replies, with the user id taken from the arguments,
 * and opens a reply screen on tap. parserParams has to run before onPrepare, because it builds the
 * empty MyActivityReplyResponse and the adapter over its list, and onPrepare attaches that adapter
 * to mFollowList. onLoadData requests each page by offset and limit from UserApiV1 with the base
 * callback. notifyDataSetChanged then refreshes the adapter and shows the list.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyReplyActivityAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseLazyListFragment;
import com.torvefen.xiaodaow.newmodel.domain.MyActivityReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.MyActivityReply;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ReplyFragment;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class SelfMyReply_ActivityFragment extends BaseLazyListFragment<MyActivityReplyResponse> {

    @InjectView(R.id.xi_self_follow_list)
    LoadMoreListView mFollowList;

    private MyReplyActivityAdapter mCampusAdapter;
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
        // A missing "id" argument reads as 0 from Bundle.getLong.
        mUserId = args.getLong("id");
        mListResponse = new MyActivityReplyResponse();
        mListResponse.mCampusList = new ArrayList<MyActivityReply>();
        mCampusAdapter = new MyReplyActivityAdapter(getContext(), mListResponse.mCampusList, R.layout.myactivity_reply_listitem);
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
        // Logs the user id, offset and limit at error level on every page request, for example
        // "onLoadData_42:0:20".
        XLog.e("SelfReply_ActivityFragment", "onLoadData_" + mUserId + ":" + offset + ":" + limit);
        // Unlike the host list, the base callback is passed as is, without a ConvertCallback
        // wrapper.
        UserApiV1.getMemberRepliesList(mUserId, offset, limit, getCallback());
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mFollowList.setOnLoadMoreListener(this);
        mFollowList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyActivityReply replyActivityInfo = mCampusAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // ReplyFragment receives interact_state 1, plus the tapped reply's comment_id under the
        // key "id".
        bundle.putInt("interact_state", 1);
        bundle.putLong("id", replyActivityInfo.comment_id);
        jumpFragment(ReplyFragment.class, bundle);
    }

    @Override
    protected void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
        mFollowList.setVisibility(View.VISIBLE);
    }
}
