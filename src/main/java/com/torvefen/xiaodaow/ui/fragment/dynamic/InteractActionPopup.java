/*
 * Holds the comment action dialogs for a fragment: a report/delete menu, a list of three report
 * reasons, and a delete confirmation. initializeDialog must be called with the wanted ActionType
 * before showCurDialog, which records the target comment and shows the dialog for the current
 * type. Choosing report, or choosing delete from the delete-only menu, switches the type through
 * initializeDialog and opens the next dialog. Delete in the All menu sends the request at once.
 * Requests go through ActivityApiV1 with the fragment as the callback owner, and a successful
 * delete hands the comment to the subclass's onDeleteComment.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public abstract class InteractActionPopup {

    public InteractActionPopup(AbsFragment curFragment) {
        mAbsFragment = curFragment;
        mContext = mAbsFragment.getContext();
    }

    /**
     * Starts as None. showCurDialog with None shows mCommonDialog, which only initializeDialog
     * builds, so a type must be set first.
     */
    ActionType mCurActionType = ActionType.None;
    public enum ActionType {
        None,
        All,
        Delete,
        Report,
        ReportList,
        DeleteComment;
    }

    public void initializeDialog(ActionType curActionType) {
        mCurActionType = curActionType;
        // The reasons list and the delete prompt are each built only once, since their contents do
        // not depend on the type.
        if (mCurActionType == ActionType.ReportList) {
            if (mReportListDialog == null) {
                mReportListDialog = new ListItemDialog(mContext);
                mReportListDialog.addAction(new String[]{ResourceUtils.getString(R.string.xs_interact_comment_report_1) ,
                        ResourceUtils.getString( R.string.xs_interact_comment_report_2) ,
                        ResourceUtils.getString(R.string.xs_interact_comment_report_3)});
                mReportListDialog.setOnDialogItemClickListener(getReportListListener());
            }
        }else if (mCurActionType == ActionType.DeleteComment) {
            if (mDeleteComment == null) {
                mDeleteComment = new PromptDialog(mContext);
                mDeleteComment.setOnPromptClickListener(getDeleteCommentClickListener());
                mDeleteComment.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
                mDeleteComment.addAction(ResourceUtils.getString(R.string.xs_cancel), ResourceUtils.getString(R.string.xs_ok));
            }
        } else {
            // The menu is cleared and refilled on every call because its items depend on the type;
            // None clears it and adds nothing.
            if (mCommonDialog == null) {
                mCommonDialog = new ListItemDialog(mContext);
            }
            // Index 0 is report and index 1 is delete. The Delete and Report menus each hold one
            // item, so their only row is position 0 in getAllItemListener.
            String[] tmpArrs = new String[]{ResourceUtils.getString(R.string.xs_interact_comment_report)
                    , ResourceUtils.getString(R.string.xs_interact_comment_delete)};
            mCommonDialog.clearAction();
            if (mCurActionType == ActionType.All) {
                mCommonDialog.addAction(new String[]{tmpArrs[0], tmpArrs[1]});
            }else if (mCurActionType == ActionType.Delete) {
                mCommonDialog.addAction(new String[]{tmpArrs[1]});
            }else if (mCurActionType == ActionType.Report) {
                mCommonDialog.addAction(new String[]{tmpArrs[0]});
            }
            mCommonDialog.notifyDataSetChanged();
            // The listener reads mCurActionType when it is clicked, so it follows the type set by
            // this call.
            mCommonDialog.setOnDialogItemClickListener(getAllItemListener());
        }
    }

    public void showCurDialog(Comment item) {
        // The follow-up dialogs act on the comment passed to the latest showCurDialog call.
        mReport = item;
        if (mCurActionType == ActionType.ReportList) {
            mReportListDialog.show();
        }else if (mCurActionType == ActionType.DeleteComment) {
            mDeleteComment.show();
        }else {
            mCommonDialog.show();
        }
    }
    private Comment mReport;
    private PromptDialog mDeleteComment;
    private ListItemDialog mReportListDialog;
    private ListItemDialog mCommonDialog;
    AbsFragment mAbsFragment;
    Context mContext;

    /**
     * 举报 或者 删除
     */
    private ListItemDialog.OnDialogItemClickListener getAllItemListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String s, int position) {
                dialog.dismiss();
                // In the All menu, position 0 opens the report reasons and position 1 deletes at
                // once with no confirmation. In the single-item menus only position 0 is handled.
                if (mCurActionType == ActionType.All) {
                    if (position == 0) {
                        // This changes mCurActionType to ReportList, so a later showCurDialog
                        // without a new initializeDialog shows the reasons list instead of the
                        // menu.
                        initializeDialog(ActionType.ReportList);
                        mReportListDialog.show();
                    } else if (position == 1 ) {
                        deleteComment(mReport);
                    }
                } else if (mCurActionType == ActionType.Delete) {
                    // 删除
                    if(position == 0 ) {
                        initializeDialog(ActionType.DeleteComment);
                        mDeleteComment.show();
                    }
                }else if (mCurActionType == ActionType.Report) {
                    // 举报
                    if (position == 0) {
                        initializeDialog(ActionType.ReportList);
                        mReportListDialog.show();
                    }
                }
            }
        };
    }

    /**
     * 删除对话框
     */
    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                // Only position 1 sends the delete; any other button just closes the prompt.
                if (position == 1) {
                    deleteComment(mReport);
                }
            }
        };
    }

    /**
     * 举报列表
     */
    private ListItemDialog.OnDialogItemClickListener getReportListListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String s, int position) {
                dialog.dismiss();
                // Each reason row maps to the same string resource that labels it, so the text
                // sent is the label the user saw. For example, position 2 sends
                // xs_interact_comment_report_3.
                if (position == 0 || position == 1 || position == 2) {
                    String content = null;
                    switch (position) {
                        case 0:
                            content = ResourceUtils.getString(R.string.xs_interact_comment_report_1);
                            break;
                        case 1:
                            content = ResourceUtils.getString(R.string.xs_interact_comment_report_2);
                            break;
                        case 2:
                            content = ResourceUtils.getString(R.string.xs_interact_comment_report_3);
                            break;
                    }
                    reportComment(content, mReport);
                }
            }
        };
    }

    private void deleteComment(final Comment item) {
        // The delete is sent by item.id. On success a toast is shown and the same Comment object
        // is passed to onDeleteComment.
        ActivityApiV1.deleteComment(item.id, new RetrofitStateCallback<ResultResponse>(mAbsFragment) {
            @Override
            public void onSuccess(ResultResponse resultResponse) {
                MaterialToast.makeText(InteractActionPopup.this.mContext, R.string.xs_interact_comment_delete_ok).show();
                InteractActionPopup.this.onDeleteComment(item);
            }
            @Override
            protected void onFailure(ResultResponse error) {
                // A failure shows error.error as a toast and does not call onDeleteComment.
                MaterialToast.makeText(InteractActionPopup.this.mContext, error.error.toString()).show();
            }
        });
    }

    private void reportComment(String content, final Comment item) {
        // A report sends the comment id with the chosen reason text. Success only shows a toast,
        // and no state in this class changes.
        ActivityApiV1.reportMember(item.id, content, new RetrofitStateCallback<ResultResponse>(mAbsFragment) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResultResponse msg) {
                MaterialToast.makeText(InteractActionPopup.this.mContext, ResourceUtils.getString(R.string.xs_reported_ok)).show();
            }
            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(InteractActionPopup.this.mContext, error.error.toString()).show();
            }
        });
    }

    /**
     * Called only after a delete request succeeds, with the comment that was current when that
     * request was sent.
     */
    public abstract void onDeleteComment(Comment item);
}
