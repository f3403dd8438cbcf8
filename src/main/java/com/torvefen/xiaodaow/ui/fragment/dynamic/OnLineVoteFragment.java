/*
 * Shows one voting activity. A header first loads the activity's details, and the fragment loads
 * pages of entered works only when that load succeeds with status 1, using the sort order chosen
 * in the header. The act_id argument must be read before layoutInit, because the header and the
 * adapter both depend on it. A vote on a work is checked against the activity's limits, sent to
 * the server and, on success, written into the shared list data so the adapter shows the new
 * counts. The title bar has follow and share icons.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.WorksAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.header.VoteDetailsHeader;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.BaseVoteActResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VoteActDetailResponse;
import com.torvefen.xiaodaow.model.domain.WorksListResponse;
import com.torvefen.xiaodaow.model.entry.VoteWorks;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class OnLineVoteFragment extends CommActivityListFragment<WorksListResponse> implements AbsBaseHeader.onHeaderLoadListener , VoteDetailsHeader.onVoteSortTypeListener  {

    /**
     * Activity id, read from "act_id" in the arguments or in saved state and passed to the header
     * and to every works request.
     */
    private long          mActId;
    @InjectView(R.id.xi_vot_details_list)
    ListViewEx                        mWorksList;

    private WorksAdapter mWorksAdapter;
    /**
     * Sort order sent with each works request and passed on to the content screen; only
     * onSortTypeClick changes it, and it then reloads the list.
     */
    private int          order_by = 0;
    private VoteDetailsHeader mVoteDetailsHeader;
    /**
     * Details from the header's last successful load; null until then, and menu clicks do nothing
     * while it is null.
     */
    VoteActDetailResponse mCurActivityDetail;
    /**
     * Follow icon found in onCreateTitleBarMenu and kept so its image can switch between selected
     * and plain as the follow state changes.
     */
    private MenuItem mFollowMenu;
    private int mPosition;

    @Override
    protected ListViewEx getListView() {
        return mWorksList;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vot_details;
    }

    @Override
    protected void parserParams(Bundle arg) {
        mActId = arg.getLong("act_id");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Saved under the same key that parserParams reads, so onRestoreState can parse the saved
        // bundle the same way as the arguments.
        outState.putLong("act_id",mActId);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_vote_title);

        // The header is given mActId here, so the arguments must already be parsed.
        mVoteDetailsHeader = new VoteDetailsHeader(this, this, mActId);
        mVoteDetailsHeader.setOnHeaderLoadListener(this);
        mVoteDetailsHeader.setOnVoteSortTypeListener(this);
        // Starts empty so the adapter has a backing list before any page arrives; this same object
        // is passed to the content screen and updated in place when a vote succeeds.
        mListResponse = new WorksListResponse();
        mListResponse.mWorks = new ArrayList<>();
        mWorksAdapter = new WorksAdapter(getContext(), mListResponse, R.layout.listview_vot_works, getOnAddVoteInviteListener(), mVoteDetailsHeader);

    }

    @Override
    protected void setListener() {
        super.setListener();
        mWorksList.setOnLoadMoreListener(this);
        mWorksList.setOnItemClickListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_data_go_out);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
        // The header is attached before the adapter is set, so it takes the list's first row.
        mVoteDetailsHeader.attachToParent(mWorksList);
        mWorksList.setAdapter(mWorksAdapter);
    }

    @Override
    public void requestData() {
        // Only the header loads here; the works list waits for onHeaderSuccess.
        mVoteDetailsHeader.onLoadData();
    }

    @Override
    public void onHeaderSuccess() {
        mCurActivityDetail = mVoteDetailsHeader.getVoteDetails();
        // Status 1 is the only case that loads works and updates the follow icon; missing details
        // or any other status show the empty layout.
        if (mCurActivityDetail != null && mCurActivityDetail.status == 1) {
            mFollowMenu.setIcon(mCurActivityDetail.is_follow == 1 ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);
            onFirstLoad();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        ActivityApi.getWorksList(String.valueOf(mActId), offset, limit, order_by, getCallback());
    }

    @Override
    public void onSuccess(WorksListResponse data) throws Exception {
        // Hides the indicator that showLoading set after a sort change, then lets the base class
        // handle the page.
        hideLoading();
        super.onSuccess(data);
    }

    @Override
    public void showEmpty() {
        // A reset-mode load with no data clears the rows already shown; an empty later page leaves
        // them in place.
        if (isCurrentResetMode()) {
            mWorksAdapter.clear();
            mWorksAdapter.notifyDataSetChanged();
        }
        getListView().checkloadMore(0);
        getListView().hideloading();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_collection, android.R.id.button1);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);
        mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (mCurActivityDetail != null && (mCurActivityDetail == null || mCurActivityDetail.status == 1)) {
            // button2 is the share icon and button1 is the follow icon, as added in
            // onCreateTitleBarMenu.
            if (menuItem.getId() == android.R.id.button2) {
                initializeShare(mActId, mCurActivityDetail.title, mCurActivityDetail.summary, mCurActivityDetail.thumb, mCurActivityDetail.web_url);
            } else if (menuItem.getId() == android.R.id.button1) {
                // Passes the current is_follow value so the toggle knows its starting state; the
                // result comes back through onFollowEvent.
                onCollectClick(mActId, mCurActivityDetail.is_follow);
            }
        }
    }

    @Override
    public void onFollowEvent(int pos, boolean isFollowed) {
        // Keeps the stored flag in step with the icon, so the next follow click sends the new
        // state.
        mCurActivityDetail.is_follow = isFollowed ? 1 : 0;
        mFollowMenu.setIcon(isFollowed ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        Bundle args = new Bundle();
        args.putSerializable("vot_content", mListResponse);
        args.putSerializable("vot_content_head", BaseVoteActResponse.build(mCurActivityDetail));
        // Position 0 is the header row, so work rows shift by one: a click at position 3 opens the
        // work at index 2. A click on the header sends only the list and the activity summary.
        if (position > 0) {
            args.putInt("position", position - 1);
            args.putString("act_id", String.valueOf(mActId));
            // Limit for the content screen is the list's all-count from mVoteCount.
            args.putLong("vot_content_limit", mListResponse.mVoteCount.getAllCount());
            args.putInt("vot_content_order",order_by);
        }
        CommonUtils.jumpFragment(getContext(), VotContentFragment.class, args);
    }

    private WorksAdapter.OnAddVoteInviteListener getOnAddVoteInviteListener() {
        return new WorksAdapter.OnAddVoteInviteListener() {
            @Override
            public void onInviteClicked(View view, VoteWorks wisher, int position) {
                mPosition = position;
                addVote(wisher);
            }
        };
    }

    private void addVote(final VoteWorks wisher) {
        VoteActDetailResponse curDetail = mVoteDetailsHeader.getVoteDetails();
        // Checks run in order and the first match wins: the role check, then a closed activity,
        // then the activity-wide total reached, then this user's votes on this work reaching
        // user_vote. The vote is sent only when every check passes.
        if(CheckRole(curDetail.role,curDetail.visible_group,curDetail.organize.id)) {
            if (curDetail.is_close == 1) {
                MaterialToast.makeText(getContext(), R.string.xs_vote_add_overdue).show();
            } else if (curDetail.count_vote == mListResponse.mVoteCount.getTotalVote()) {
                MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_all, curDetail.count_vote)).show();
            } else if (curDetail.user_vote == wisher.my_vote_count) {
                MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_my, curDetail.user_vote)).show();
            } else {

                ActivityApi.addVote(wisher.id, new RetrofitStateCallback<ResultResponse>(this) {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ResultResponse resultResponse) {
                        hideLoading();
                        // Status 1 applies the vote locally. Status -2 (activity ended), -3 or -4
                        // (work vote limit exceeded) and any other code mark the work closed and
                        // show a toast.
                        switch (resultResponse.status) {
                            case 1:
                                addVoteOk(wisher);
                                break;
                            case -2:
                                wisher.isClose = 1;
                                MaterialToast.makeText(getContext(), "活动已结束！").show();
                                break;
                            case -3:
                            case -4:
                                wisher.isClose = 1;
                                MaterialToast.makeText(getContext(), "作品投票超限！").show();
                                break;
                            default:
                                wisher.isClose = 1;
                                MaterialToast.makeText(getContext(), "投票失败！").show();
                                break;
                        }
                        // Runs for every status so the list redraws either the new counts or the
                        // closed state.
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        hideLoading();
                    }
                });
            }
        }
    }

    private void addVoteOk(VoteWorks wisher){
        // Updates the work and the total in place in mListResponse, so the adapter shows them
        // without a reload.
        wisher.isStartAdd = true;
        wisher.my_vote_count++;
        wisher.vote_count++;
        mListResponse.mVoteCount.addTotalVote();
        // The work is reopened first and then closed below if this vote used the user's last
        // allowed one. Example: with user_vote 3, my_vote_count going from 2 to 3 closes it.
        wisher.isClose = 0;
        VoteActDetailResponse curDetail = mVoteDetailsHeader.getVoteDetails();
        // close voting on this work once the user has used up their per-user votes
        if (curDetail.user_vote == wisher.my_vote_count) {
            wisher.isClose = 1;
        }
        MaterialToast.makeText(getContext(), R.string.xs_vote_add_ok).show();
    }
    @Override
    public void onSortTypeClick(int order) {
        // Clicking the current order again does nothing; a new order is stored, loading is shown
        // and onRefresh reloads the list with it.
        if(order_by != order){
            order_by = order;
            showLoading();
            onRefresh();
        }
    }
}
