/*
 * Binds the reply rows under a comment. Each row shows the author's avatar, name, school, relative
 * time and a compere marker, plus the reply text, which is prefixed with the target's nickname
 * when the reply is addressed to someone. Tapping the avatar opens that user's home page. The
 * delete button appears on the current user's own replies, or on every reply when the header says
 * the user is compere. Tapping it stores the row in mDeleteReplay and shows one shared
 * confirmation dialog. Confirming sends the delete request; on success the row is removed and the
 * header's comment count drops by one.
 */
package com.torvefen.xiaodaow.adapter;

import android.view.View;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.IBaseFragment;
import com.torvefen.xiaodaow.helper.header.ReplyHeader;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Replay;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ReplyFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;

import java.util.List;

public class ReplyAdapter extends QuickAdapter<Replay> {

    private IBaseFragment mReplyFragment;
    private ReplyHeader mReplyHeader;
    /**
     * Reply picked by the most recent delete tap, read by the dialog listener on confirm; a later
     * tap overwrites it, so only one deletion is pending at a time.
     */
    private Replay mDeleteReplay;
    /**
     * Built once in the constructor and reused for every row, so each row's tap only has to set
     * mDeleteReplay before showing it.
     */
    private PromptDialog mDeleteComment;
    public interface onDeleteClickListener {
        void onDeleteClick(Replay replay);
    }
    onDeleteClickListener monDeleteClickListener;

    public void setonDeleteClickListener(onDeleteClickListener onDeleteClickListener) {
        this.monDeleteClickListener = onDeleteClickListener;
    }

    public ReplyAdapter(ReplyFragment replyFragment, List<Replay> list, int layoutResId, ReplyHeader replyHeader, Object... args) {
        this((IBaseFragment) replyFragment, list, layoutResId, replyHeader, args);
    }

    public ReplyAdapter(IBaseFragment replyFragment, List<Replay> list, int layoutResId, ReplyHeader replyHeader, Object... args) {
        super(replyFragment.getContext(), list, layoutResId, args);
        mReplyFragment = replyFragment;
        mReplyHeader = replyHeader;
        mDeleteComment = new PromptDialog(getContext());
        mDeleteComment.setOnPromptClickListener(getDeleteCommentClickListener());
        mDeleteComment.setContent(getString(R.string.xs_is_delete_text));
        // Actions are added in cancel, ok order, and the listener relies on this: index 1, the
        // second action, is treated as confirm.
        mDeleteComment.addAction(getString(R.string.xs_cancel),getString(R.string.xs_ok));
    }

    @Override
    public void convert(IViewHolder helper, final Replay item, int i) {
        helper.displayLogo(getContext(),R.id.xi_comment_logo, item.member.logo);
        helper.setText(R.id.xi_comment_name,item.member.nickname);
        helper.setText(R.id.xi_comment_school, item.member.school.name);
        helper.setText(R.id.xi_comment_time, RelativeDateFormat.format(item.addtime));
        helper.setVisibility(R.id.xi_comment_img,item.member.is_compere == 0 ? View.GONE :View.VISIBLE);
        MyLinkTextView curContent = helper.getView(R.id.xi_comment_context);

        // The nickname format is used only when both to_member and its nickname are non-null;
        // otherwise the bare content is shown.
        if (item.to_member != null && item.to_member.nickname != null) {
            curContent.setContent(String.format(getString(R.string.xs_reply_context), item.to_member.nickname, item.content));
        } else {
            curContent.setContent(item.content);
        }
        helper.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogo(item.member.id);
            }
        });

        // Visibility is recomputed on every bind, because recycled row views keep the previous
        // row's state.
        helper.setVisibility(R.id.xi_comment_delete, isDelete(item) ? View.VISIBLE : View.GONE);

        helper.setOnClickListener(R.id.xi_comment_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures this row so the shared dialog's confirm handler knows which reply to
                // delete.
                mDeleteReplay = item;
                mDeleteComment.show();
            }
        });
    }

    private void clickLogo(long userId) {
        UIHelper.showUserHomeFragment(mReplyFragment.getContext(),userId);
    }

    private boolean isDelete(Replay item) {
        // A compere sees delete on every row; anyone else sees it only where the reply author's id
        // equals the logged-in user's id.
        return mReplyHeader.isSelfCompere() || item.member.id == AccountManager.getInstance().getUserInfo().getId();
    }

    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int i) {
                dialog.dismiss();
                // Any index other than 1 (cancel) only dismisses the dialog; the dialog is
                // dismissed in both cases before the request starts.
                if (i == 1) {
                    clickDelete(mDeleteReplay);
                }
            }
        };
    }

    private void clickDelete(final Replay item) {
        // Guards a confirm arriving before any delete tap, while mDeleteReplay is still null.
        if (item != null) {
            ActivityApiV1.deleteReply(item.comment_id, item.id, new RetrofitStateCallback<ResultResponse>(mReplyFragment) {
                @Override
                public void onStart() {
                    super.onStart();
                    mReplyFragment.showLoading();
                }

                @Override
                public void onSuccess(ResultResponse resultResponse) {
                    mReplyFragment.hideLoading();
                    MaterialToast.makeText(getContext(), "删除成功").show();
                    // The list and header are updated locally, with no reload. For example, with 3
                    // rows the count goes down by one and setReplyEmpty receives 2.
                    remove(item);
                    mReplyHeader.getComment().comment_num--;
                    mReplyHeader.setReplyEmpty(getCount());
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    mReplyFragment.hideLoading();
                    // On failure nothing is removed; the toast shows the error object's toString
                    // text.
                    MaterialToast.makeText(getContext(), error.error.toString()).show();
                }
            });
        }
    }
}
