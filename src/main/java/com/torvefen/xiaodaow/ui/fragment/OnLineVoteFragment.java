/*
 * Shows one vote activity as a paged works list under a vote-details header, and lets the user
 * vote on a work, change the sort order, collect or share the activity. parserParams stores the
 * activity id, and onCreate then builds the header, an empty response and the adapter around that
 * id. Pages are requested with the current order_by through the base class callback, while the
 * header loads its own details. Votes start from the adapter's invite click, go through local
 * limit checks and then a server call. Each result updates the shared VoteWorks and vote counts
 * before both lists are redrawn.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.WorksAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.header.VoteDetailsHeader;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.WorksListResponse;
import com.torvefen.xiaodaow.model.entry.VoteWorks;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.library.utils.InputMethodUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class OnLineVoteFragment extends BaseListFragment<WorksListResponse> {
    @InjectView(R.id.xi_vot_details_list)
    LoadMoreListView mWorksList;

    private String mActId;
    private WorksAdapter mWorksAdapter;
    private VoteDetailsHeader mVoteDetailsHeader;
    private MenuItem mFollowMenu;

    /**
     * Sort order sent with every page request; order_by(int) is the only place shown that changes
     * it, and a change also reloads the list.
     */
    private int order_by = 0;
    /**
     * Adapter position of the work whose invite button was last clicked.
     */
    private int mPosition;

    @Override
    protected void parserParams(Bundle arg) {
        mActId = arg.getString("act_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_vote_title);
        // Long.parseLong throws NumberFormatException on a null or non-numeric id, so parserParams
        // must already have stored a numeric act_id.
        mVoteDetailsHeader = new VoteDetailsHeader(this, this, Long.parseLong(mActId));
        mListResponse = new WorksListResponse();
        mListResponse.mWorks = new ArrayList<>();
        // The adapter is given this same response object, so the works the base class loads into
        // it are what the list shows; assigning a new mListResponse would leave the adapter on the
        // old one.
        mWorksAdapter = new WorksAdapter(getContext(), mListResponse, R.layout.listview_vot_works, getOnAddVoteInviteListener(), mVoteDetailsHeader);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mWorksList.setOnLoadMoreListener(this);
        mWorksList.setOnItemClickListener(getOnItemClickListener());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mWorksList;
        mVoteDetailsHeader.attachToParent(mWorksList);
        mWorksList.setAdapter(mWorksAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodUtils.hideMethod(getContext(), getView());
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The header fetches the activity's vote details alongside the first page of works.
        mVoteDetailsHeader.onLoadData();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // order_by goes with each page, so every page after a reorder follows the new sort.
        ActivityApi.getWorksList(mActId, offset, limit, order_by, getCallback());
    }

    @Override
    public void onSuccess(WorksListResponse worksListResponse) throws Exception {
        super.onSuccess(worksListResponse);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_collection, android.R.id.button1);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);
        // The collect item is kept so getCollectMenu can hand it out; before this runs that getter
        // returns null.
        this.mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button2 is the share icon and button1 is the collect icon, as added in
        // onCreateTitleBarMenu. Any exception while preparing the share is logged and reported.
        if (menuItem.getId() == android.R.id.button2) {
            try {
                mVoteDetailsHeader.initializeShare();
            } catch (Exception e) {
                Log.e("OnLineVoteFragment", "initializeShare failed", e);
                MaterialToast.makeText(getContext(), "分享失败！").show();
            }
        } else if (menuItem.getId() == android.R.id.button1) {
            mVoteDetailsHeader.onCollectClick();
        }
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                args.putSerializable("vot_content", mListResponse);
                args.putSerializable("vot_content_head", mVoteDetailsHeader.getVoteDetails());
                // Position 0 is the header row, so works start at position 1 and position - 1 is
                // the index into the works; tapping the first work gives "position" 0. A header
                // tap still jumps, with only the list and details.
                if (position > 0) {
                    args.putInt("position", position - 1);
                    args.putString("act_id", mActId);
                    // Reads mVoteCount from the loaded response, so a click before any page has
                    // set it would throw.
                    args.putLong("vot_content_limit", mListResponse.mVoteCount.getAllCount());
                    args.putInt("vot_content_order", order_by);
                }
                jumpFragment(VotContentFragment.class, args);
            }
        };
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
        // Checks run in order: activity closed, then the activity-wide vote count_vote equal to
        // votes already cast, then this user's per-work limit. For example, with user_vote 3 and
        // my_vote_count 3 only the limit toast shows and no request is sent.
        if (mVoteDetailsHeader.getVoteDetails().is_close == 1) {
            MaterialToast.makeText(getContext(), R.string.xs_vote_add_overdue)
                    .show();
        } else if (mVoteDetailsHeader.getVoteDetails().count_vote == mListResponse.mVoteCount.getTotalVote()) {
            MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_all, mVoteDetailsHeader.getVoteDetails().count_vote))
                    .show();
        } else if (mVoteDetailsHeader.getVoteDetails().user_vote == wisher.my_vote_count) {
            MaterialToast.makeText(getContext(), getString(R.string.xs_vote_add_out_my, mVoteDetailsHeader.getVoteDetails().user_vote))
                    .show();
        } else {
            ActivityApi.addVote(wisher.id, new RetrofitCallback<ResultResponse>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                protected void onSuccess(ResultResponse resultResponse) throws Exception {
                    hideLoading();
                    // Status 1 records the vote; -2 means the activity ended, -3 and -4 share the
                    // limit message, and every non-success status marks this work closed with
                    // isClose = 1.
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
                    // Runs after every status so the list and header show the updated counts or
                    // closed state.
                    notifyDataSetChanged();
                }

                @Override
                protected void onFailure(RetrofitError error) {
                    // A network failure only ends the loading state; no counts change and no
                    // message is shown.
                    hideLoading();
                }
            });
        }
    }


    private void addVoteOk(VoteWorks wisher) {
        //投票处理
        wisher.isStartAdd = true;
        // Raises this user's count and the work's total together, then the activity-wide total, so
        // the checks in addVote see the new vote.
        wisher.my_vote_count++;
        wisher.vote_count++;
        mListResponse.mVoteCount.addTotalVote();
        // isClose is reset and set to 1 only when this vote reaches the per-user limit: with
        // user_vote 2, my_vote_count going from 1 to 2 closes the work.
        wisher.isClose = 0;
        if (mVoteDetailsHeader.getVoteDetails().user_vote == wisher.my_vote_count) {
            wisher.isClose = 1;
        }
        MaterialToast.makeText(getContext(), R.string.xs_vote_add_ok)
                .show();
    }

    public void order_by(int order) {
        // Asking for the current order again does nothing, so no extra reload request is made.
        if (order_by != order) {
            order_by = order;
            reload();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Both the base list state and the works adapter must be told, or the rows keep old vote
        // counts.
        mWorksAdapter.notifyDataSetChanged();
    }

    public MenuItem getCollectMenu() {
        return mFollowMenu;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vot_details;
    }
}
