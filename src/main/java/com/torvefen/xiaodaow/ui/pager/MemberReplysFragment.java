/*
 * Paged list of one user's activity replies, loaded via UserApiV1.getMemberRepliesList into a
 * MyActivityReplyResponse. getInstance stores the user id under "id". parserParams reads it and
 * builds an empty mCampusList that is also handed to the reply adapter, which renders rows with
 * myactivity_reply_listitem. Loading starts on first visibility and continues on load-more.
 * Tapping a row launches ReplyFragment with that reply's comment_id.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MyReplyActivityAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.domain.MyActivityReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.MyActivityReply;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ReplyFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

public class MemberReplysFragment extends ABaseListFragment<MyActivityReplyResponse> {

    /**
     * 0 when the "id" argument is absent, since Bundle.getLong defaults to 0.
     */
    private long mUserId;

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mFollowList;

    private MyReplyActivityAdapter mCampusAdapter;

    @Override
    protected ListViewEx getListView() {
        return mFollowList;
    }

    @Override
    public int getContentView() {
        return R.layout.comm_listview_page;
    }

    public static MemberReplysFragment getInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("id", userId);
        MemberReplysFragment tmpFragment = new MemberReplysFragment();
        tmpFragment.setArguments(args);
        return tmpFragment;
    }

    @Override
    protected void parserParams(Bundle args) {
        mUserId = args.getLong("id");
        mListResponse = new MyActivityReplyResponse();
        mListResponse.mCampusList = new ArrayList<>();
        mCampusAdapter = new MyReplyActivityAdapter(getContext(), mListResponse.mCampusList, R.layout.myactivity_reply_listitem);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // A null divider removes the separator line between reply rows.
        mFollowList.setDivider(null);
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_wish_title);
        getEmptyLayout().setEmptyImg(R.mipmap.sign_up_list_empty_icon);
        mFollowList.setAdapter(mCampusAdapter);
    }

    @Override
    public void onFirstUserVisible() {
        // Nothing loads until the page first becomes visible.
        this.onFirstLoad();
    }

    @Override
    protected void onLoadData(long paging, long size) {
        // paging and size are chosen by the base list fragment.
        UserApiV1.getMemberRepliesList(mUserId, paging, size, getCallback());
    }

    @Override
    protected void setListener() {
        mFollowList.setOnLoadMoreListener(this);
        mFollowList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object tag) {
        MyActivityReply item = mCampusAdapter.getItem(position);
        ReplyFragment.launch(getContext(), -1, item.comment_id);
    }

    @Override
    public void notifyDataSetChanged() {
        mCampusAdapter.notifyDataSetChanged();
        // Shows the list each time the reply data changes.
        mFollowList.setVisibility(View.VISIBLE);
    }
}
