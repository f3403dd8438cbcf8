/*
 * Binds VoteWorks entries to vote rows: sort number, vote totals, the user's own votes, an
 * optional image and a vote button. The WorksListResponse list feeds the superclass, and its vote
 * totals are kept for later checks. The click listener and a VoteDetailsHeader come from extra
 * arguments 0 and 1. Each bind first works out item.isClose from the header, then draws the button
 * from that value, and plays a short add-vote animation when isStartAdd is set.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.header.VoteDetailsHeader;
import com.torvefen.xiaodaow.model.domain.WorksListResponse;
import com.torvefen.xiaodaow.model.entry.VoteWorks;

public class WorksAdapter extends QuickAdapter<VoteWorks> {

    private OnAddVoteInviteListener mOnAddVoteInviteListener;
    private VoteDetailsHeader mVoteDetailsHeader;
    private WorksListResponse.VoteCount mVoteCount;

    private Animation mAddAnimation;

    public interface OnAddVoteInviteListener {
        void onInviteClicked(View v, VoteWorks voteworks, int position);
    }

    {
        // Runs after super(...) and before the constructor body below, so these casts see the
        // extra arguments while mVoteCount is still unset.
        mOnAddVoteInviteListener = (OnAddVoteInviteListener) getArguments(0);
        mVoteDetailsHeader = (VoteDetailsHeader) getArguments(1);
    }

    public WorksAdapter(Context context, WorksListResponse data, int itemLayoutId, Object... args) {
        super(context, data.getListResponse(), itemLayoutId, args);

        // This is the only assignment, so checkVoteCount compares against the total held when the
        // adapter was built.
        mVoteCount = data.mVoteCount;

        mAddAnimation = AnimationUtils.loadAnimation(context, R.anim.vote_add);
    }

    @Override
    public void convert(final IViewHolder mViewHolder, final VoteWorks item, final int position) {

        // A fresh listener on each bind captures this item and position, so no tag lookup is
        // needed.
        mViewHolder.setOnClickListener(R.id.xi_add_vote, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddVoteInviteListener != null) {
                    mOnAddVoteInviteListener.onInviteClicked(v, item, position);
                }
            }
        });

        // Must run before displayAddVote, which reads the isClose value set here.
        checkVoteCount(item);

        // The image shows only for type 1, but any non-null url is still loaded into it.
        mViewHolder.setVisibility(R.id.xi_vote_img, item.type == 1 ? View.VISIBLE : View.GONE);
        if (item.url != null) {
            mViewHolder.displayOrigin(getContext(), R.id.xi_vote_img, item.url, R.mipmap.wonderful_topic);
        }

        displayAddVote(mViewHolder, item);

        // addAnimation clears isStartAdd after 350 ms, so later binds do not replay the animation.
        if (item.isStartAdd) {
            addAnimation(mViewHolder, item);
        }
    }

    /**
     * 1 全部投完   2 过了时间
     *
     * @param item
     */
    private void checkVoteCount(VoteWorks item) {
        // Without a header or its details, item.isClose keeps its previous value. Precedence:
        // closed gives 2; count_vote equal to the total gives 1; user_vote equal to this work's
        // my_vote_count gives 1; otherwise 0, unless a refused vote set 1.
        if (mVoteDetailsHeader != null && mVoteDetailsHeader.getVoteDetails() != null) {
            if (mVoteDetailsHeader.getVoteDetails().is_close == 1) {
                item.isClose = 2;
            } else {
                if (mVoteDetailsHeader.getVoteDetails().count_vote == mVoteCount.getTotalVote()) {
                    item.isClose = 1;
                } else {
                    if (mVoteDetailsHeader.getVoteDetails().user_vote == item.my_vote_count.longValue()) {
                        item.isClose = 1;
                    } else if (item.isClose != 1) {
                        item.isClose = 0;
                    }
                }
            }
        }

    }

    private void displayAddVote(IViewHolder mViewHolder, VoteWorks item) {
        mViewHolder.setText(R.id.xi_vote_sort, getString(R.string.xs_vote_sort, item.sort));
        mViewHolder.setText(R.id.xi_vote_count, getString(R.string.xs_vote_count, item.vote_count));
        // INVISIBLE rather than GONE keeps the label's space when the user has no votes on this
        // work.
        mViewHolder.setVisibility(R.id.xi_vote_my_vote_count, item.my_vote_count.longValue() == 0L ? View.INVISIBLE : View.VISIBLE);
        mViewHolder.setText(R.id.xi_vote_my_vote_count, getString(R.string.xs_vote_my_vote_count, item.my_vote_count));
        mViewHolder.setText(R.id.xi_vote_text, item.describe);
        setSubscriberState(mViewHolder, item.isClose);
    }


    private void setSubscriberState(IViewHolder mViewHolder, int subscriberState) {
        // 0 gives the active background, 1 the dimmed one with the same label, and 2 the dimmed
        // one with the expired label. Any other value leaves the button unchanged. Only background
        // and text change; the click listener stays attached in every state.
        switch (subscriberState) {
            case 0:
                mViewHolder.setBackgroundResource(R.id.xi_add_vote, R.drawable.btn_green_small_round);
                mViewHolder.setText(R.id.xi_add_vote, "投票");
                break;
            case 1:
                mViewHolder.setBackgroundResource(R.id.xi_add_vote, R.drawable.btn_green_small_round_enabled);
                mViewHolder.setText(R.id.xi_add_vote, "投票");
                break;
            case 2:
                mViewHolder.setBackgroundResource(R.id.xi_add_vote, R.drawable.btn_green_small_round_enabled);
                mViewHolder.setText(R.id.xi_add_vote, "已过期");
                break;
        }
    }


    public void addAnimation(final IViewHolder mViewHolder, final VoteWorks item) {
        mViewHolder.setVisibility(R.id.xi_vote_add,View.VISIBLE);
        mViewHolder.getView(R.id.xi_vote_add).startAnimation(mAddAnimation);
        // new Handler() uses the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread. The same Animation object is shared by all rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewHolder.getView(R.id.xi_vote_add).setVisibility(View.GONE);
                item.isStartAdd=false;
            }
        }, 350);
    }
}
