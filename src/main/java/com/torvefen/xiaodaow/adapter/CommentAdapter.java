/*
 * Shows interaction comments by handing each row to one shared CommentItemView, which calls back
 * here to check the viewer's role and when a comment's action menu is requested.
 * deleteCommentCallback picks the delete, full or report action set for that comment, and a
 * confirmed delete removes the comment from this list and passes the new count to the header.
 */
package com.torvefen.xiaodaow.adapter;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.header.InteractHeader;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.model.entry.SelfCompere;
import com.torvefen.xiaodaow.ui.fragment.CommentItemView;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InteractActionPopup;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InteractFragment;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

public class CommentAdapter extends QuickMoreAdapter<Comment> implements CommentItemView.onCommentListener, CommentItemView.onCheckRoleListener {

    private Comment mReport;
    /**
     * These initializers run after the superclass constructor returns and read the extras by
     * index, so they must be passed in this order: InteractHeader, SelfCompere, InteractFragment.
     */
    private InteractHeader mInteractHeader = (InteractHeader) getArguments(0);
    private SelfCompere mSelfCompere=(SelfCompere)getArguments(1);
    private CommentItemView mCommentItemView;
    InteractFragment mInteractFragment=(InteractFragment)getArguments(2);
    InteractActionPopup mInteractActionPopup;

    public CommentAdapter(AbsFragment activity, List<Comment> list, Object... args) {
        super(activity.getContext(), list, CommentItemView.mCommentLayout, args);
        mCommentItemView = new CommentItemView(activity, this);
        mCommentItemView.setOnCheckRoleListener(this);
    }

    public void setOnPhotoClickListener(CommentItemView.onPhotoClickListener photoClickListener) {
        mCommentItemView.setOnPhotoClickListener(photoClickListener);
    }


    @Override
    public void convert(IViewHolder helper, Comment item, int position) {
        mCommentItemView.convert(helper, item, position);
    }

    public CommentItemView getCommentItemView() {
        return mCommentItemView;
    }

    @Override
    public boolean checkPower() {
        XLog.e("test", "checkPower");
        // Permission comes from the fragment's checkRole; the log line records each check.
        return  mInteractFragment.checkRole();
    }

    public boolean isSelfCompere(){
        // False when no SelfCompere was passed, and true only when compereState is 1.
        return mSelfCompere != null ? mSelfCompere.compereState == 1 : false;
    }

    @Override
    public void deleteCommentCallback(Comment item) {
        mReport=item;
        // 为自己or主持人or举报
        if (mInteractActionPopup == null) {
            mInteractActionPopup = new InteractActionPopup(mInteractFragment) {
                @Override
                public void onDeleteComment(Comment item) {
                    deleteAdapterData(item);
                }
            };
        }
        // On their own comments users get delete only, a compere gets the full action set on
        // others' comments, and everyone else can only report.
        if (item.member.id == AccountManager.getInstance().getUserInfo().getId()) {
            mInteractActionPopup.initializeDialog(InteractActionPopup.ActionType.Delete);
            mInteractActionPopup.showCurDialog(mReport);
        } else if (isSelfCompere()) {
            mInteractActionPopup.initializeDialog(InteractActionPopup.ActionType.All);
            mInteractActionPopup.showCurDialog(mReport);
        } else {
            mInteractActionPopup.initializeDialog(InteractActionPopup.ActionType.Report);
            mInteractActionPopup.showCurDialog(mReport);
        }
    }

    private void deleteAdapterData(Comment item) {
        remove(item);
        // After the removal, the remaining count is passed to the header's showEmptyContent.
        mInteractHeader.showEmptyContent(size());
    }

}
