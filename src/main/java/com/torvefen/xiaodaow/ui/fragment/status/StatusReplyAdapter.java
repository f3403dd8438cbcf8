/*
 * Binds reply rows through StatusReplyHolder and gives every row the VISITOR user type. A row's
 * delete action opens one shared confirm dialog, and confirming passes the reply to
 * OnChangeItemCallback. The adapter never deletes anything itself; the callback's implementer does
 * the request and removal.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusReplyHolder;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class StatusReplyAdapter extends CommonAdapter<ClubReplyModel, StatusReplyHolder> {

    private PromptDialog mDeleteComment;
    private OnChangeItemCallback mOnChangeItemCallback;

    /**
     * The fragment is used only for its Context.
     */
    public StatusReplyAdapter(AbsFragment context, List<ClubReplyModel> mDataSet) {
        super(context.getContext(), mDataSet);
    }

    @Override
    protected StatusReplyHolder createViewHolder(int viewType) {
        return new StatusReplyHolder();
    }

    @Override
    protected void convert(StatusReplyHolder viewHolder, final ClubReplyModel item, int position, View convertView) {
        // The listener is rebuilt on every convert, so a recycled holder acts on its current item.
        viewHolder.bindItemData(item);
        viewHolder.setStatusReplyListener(new StatusReplyHolder.StatusReplyListener() {

            @Override
            public ClubUserType getUserType() {
                return ClubUserType.VISITOR;
            }

            @Override
            public void OnDeleteListener() {
                deleteCommentDialog(item);
            }
        });
    }

    private void deleteCommentDialog(final ClubReplyModel item) {
        // The dialog is built once and reused. Its click listener is replaced on each call so
        // confirming acts on the latest item.
        if (mDeleteComment == null) {
            mDeleteComment = new PromptDialog(getContext());
            mDeleteComment.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
            mDeleteComment.addAction(ResourceUtils.getString(R.string.xs_cancel),
                    ResourceUtils.getString(R.string.xs_ok));
        }
        mDeleteComment.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which_btn) {
                // Dismissed for either button before the choice is checked.
                dialog.dismiss();
                // 1 is the confirm button
                if (which_btn == 1 && mOnChangeItemCallback != null) {
                    mOnChangeItemCallback.onDeleteItem(item);
                }
            }
        });
        mDeleteComment.show();
    }

    /**
     * Implemented by the host screen, which performs the server delete and list removal.
     */
    public interface OnChangeItemCallback {
        void onDeleteItem(ClubReplyModel item);
    }

    /**
     * Passing null disables deletion on confirm.
     */
    public void setOnChangeItemCallback(OnChangeItemCallback mOnChangeItemCallback) {
        this.mOnChangeItemCallback = mOnChangeItemCallback;
    }
}
