/*
 * Adds a row of liker avatars and a comment-count footer to the status holder it extends.
 * setFooterView fills both from mStatus. addLikeCallback and deleteLikeCallback first let the
 * superclass run, then edit mStatus.mLikeList in place (inserting or removing the current user's
 * entry) and redraw the row through setLikeView. The current user's entry, mSelf, is built once
 * from AccountManager when the holder is created.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitLikeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:详情状态holder
 */
public class StatusDetailViewHolder extends StatusHabitViewHolder {

    //=====================================点赞=====================================
    private LinearView mLinearView;
    /**
     * Created on the first non-empty like list and reused afterwards. It is cleared and refilled
     * on every redraw.
     */
    private StatusTextViewHolder.LikeAdapter mLikeAdapter;
    private List<ClubStatus.Members> mList = new ArrayList<>();
    /**
     * Captured when the holder is constructed. Its id is what deleteLikeCallback matches when
     * removing the user's like.
     */
    private ClubStatus.Members mSelf = new ClubStatus.Members(AccountManager.getInstance().getUserInfo().getId(), AccountManager.getInstance().getUserInfo().getLogo());

    @Override
    public void setFooterView() {
        super.setFooterView();
        setLikeView(mStatus.mLikeList);
        // The stored comment count is narrowed to int before it reaches the footer.
        onChangeStatusReplyCount((int) mStatus.comment_count);
    }

    @Override
    public void onChangeStatusReplyCount(int newCount) {
        super.onChangeStatusReplyCount(newCount);
        // A count of zero hides the footer. For example, 3 shows "3条评论".
        if(newCount == 0){
            mViewFinder.setVisibility(R.id.xi_comment_count_foot,View.GONE);
        }else {
            mViewFinder.setVisibility(R.id.xi_comment_count_foot,View.VISIBLE);
            mViewFinder.setText(R.id.xi_comment_count_foot, newCount + "条评论");
        }
    }

    @Override
    public void addLikeCallback() {
        super.addLikeCallback();
        // Inserting at index 0 puts the user's own avatar at the front of the row.
        mStatus.mLikeList.add(0,mSelf);
        setLikeView(mStatus.mLikeList);
    }

    @Override
    public void deleteLikeCallback() {
        super.deleteLikeCallback();
        if(!ArrayUtils.isEmpty(mStatus.mLikeList)) {
            // my own avatar goes, wherever it stands in the row
            for (int i = 0; i < mStatus.mLikeList.size(); i++) {
                // Only the first entry with the user's id is removed, and the loop stops there.
                if (mStatus.mLikeList.get(i).id == mSelf.id) {
                    mStatus.mLikeList.remove(i);
                    break;
                }
            }
        }
        setLikeView(mStatus.mLikeList);
    }

    private void setLikeView(List<ClubStatus.Members> mLikeList) {
        // The view is looked up again on every redraw.
        mLinearView = mViewFinder.getView(R.id.xi_like_listview);
        mViewFinder.setOnClickListener(R.id.xi_like_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HabitLikeListFragment.launch(getContext(),mStatus.id,isStatusHabit());
            }
        });
        // Every caller in this class passes mStatus.mLikeList, so the list tested here is the same
        // one rendered below.
        if (ArrayUtils.isEmpty(mStatus.mLikeList)) {
            mViewFinder.setVisibility(R.id.xi_like_item, View.GONE);
        } else {
            mViewFinder.setVisibility(R.id.xi_like_item, View.VISIBLE);
            if (mLikeAdapter == null) {
                mLikeAdapter = new StatusTextViewHolder.LikeAdapter(getContext(), mList);
            }
            if (mLinearView != null) {
                // Clearing before adding keeps the row equal to the list after each add or delete,
                // with no leftover avatars.
                mLikeAdapter.clear();
                mLikeAdapter.addData(mLikeList);
                mLinearView.setAdapter(mLikeAdapter);
                mLikeAdapter.notifyDataSetChanged();
                // Tapping any avatar opens the same full liker list as tapping the row itself.
                mLinearView.setOnItemClickListener(new LinearView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearView parent, View view, int position, long id) {
                        HabitLikeListFragment.launch(getContext(),mStatus.id,isStatusHabit());
                    }
                });
            }
        }
    }
}
