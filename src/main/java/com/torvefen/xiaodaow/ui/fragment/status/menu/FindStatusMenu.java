/*
 * Drives the overflow menu for a status on the discovery feed, building it the same way as
 * BaseStatusMenu but without extending it. showStatusMenu records the status in mCurrentStatus and
 * rebuilds a ListActionDialog whose entries depend on admin state, the status's is_hot value and
 * the isDelete flag, then shows it. A tap goes to getClickMoreListener, which either sends a hot
 * add or hot remove request at once, or opens the report list or the delete confirmation. Every
 * request reports its outcome with a toast. Successful hot changes and deletes are also passed to
 * the optional MenuListener.
 */
package com.torvefen.xiaodaow.ui.fragment.status.menu;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.api.StatusApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListActionDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

/**
 * 发现页
 */
public class FindStatusMenu {
    /**
     * Captured once in init from the fragment; every dialog and toast here uses it.
     */
    private Context mContext;
    private PromptDialog mDeleteOkDialog;
    private ListItemDialog mReportListDialog;

    /**
     * The status last shown; request methods read its id when the user acts, after the menu has
     * already closed.
     */
    private ClubStatus mCurrentStatus;

    private AbsFragment fragment;
    private ListActionDialog mMenuDialog;

    /**
     * Optional; when it is null the callbacks are skipped but the toasts still appear.
     */
    private MenuListener mListener;

    public FindStatusMenu(AbsFragment fragment) {
        init(fragment, null);
    }

    public FindStatusMenu(AbsFragment fragment, MenuListener mListener) {
        init(fragment, mListener);
    }

    /**
     * The fragment must be non-null, because its context is read here and the dialogs are built
     * immediately.
     */
    public void init(AbsFragment fragment, MenuListener mListener) {
        this.mContext = fragment.getContext();
        this.fragment = fragment;
        this.mListener = mListener;
        initializeDialog();
    }

    /**
     * The report labels are added in the order that getReportListListener maps to positions 0 to
     * 2.
     */
    private void initializeDialog() {
        mDeleteOkDialog = new PromptDialog(mContext);
        mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
        mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
        mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel), ResourceUtils.getString(R.string.xs_ok));

        mReportListDialog = new ListItemDialog(mContext);
        mReportListDialog.addAction(new String[]{ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                ResourceUtils.getString(R.string.xs_interact_comment_report_3)});
        mReportListDialog.setOnDialogItemClickListener(getReportListListener());
    }

    /**
     * item must be non-null because is_hot is read from it directly; isDelete only has an effect
     * for admins, where it adds the delete entry.
     */
    public void showStatusMenu(ClubStatus item, boolean isDelete) {
        mCurrentStatus = item;
        boolean isFindAdmin = false;
        try {
            // A CacheException leaves isFindAdmin false, so the user gets only the report entry.
            isFindAdmin = Cache.getInstance().getUserSettings().getHabitAdminState() == 1;
        } catch (CacheException e) {
        }

        boolean isHot = mCurrentStatus.is_hot == 1;

        // One dialog is reused across openings; clearAction drops the previous opening's entries
        // before new ones are added.
        if (mMenuDialog == null) {
            mMenuDialog = new ListActionDialog(mContext);
        }
        mMenuDialog.clearAction();
        // Example: an admin viewing a status with is_hot 1 and isDelete true gets remove-hot (0),
        // delete (3) and report (2), in that order; a non-admin always sees only report (2).
        if (isFindAdmin) {
            if (isHot) {
                mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_hots_remove), 0));
            } else {
                mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_hots_add), 1));
            }
            if (isDelete) {
                mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_delete), 3));
            }
        }
        mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_report), 2));

        // The menu is dismissed first, so it is gone before a secondary dialog opens or a request
        // starts.
        mMenuDialog.setOnDialogItemClickListener(new ListActionDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListActionDialog dialog, ListActionDialog.Action action, int position) {
                dialog.dismiss();
                getClickMoreListener(action);
            }
        });
        mMenuDialog.show();
    }

    /**
     * Ids 0 and 1 send their request immediately with no confirmation, while ids 2 and 3 open a
     * secondary dialog; any other id does nothing.
     */
    private void getClickMoreListener(ListActionDialog.Action action) {
        switch (action.actionId) {
            case 0:
                deleteHabitStatus();
                break;
            case 1:
                putHabitStatus();
                break;
            case 2:
                // Rebuilds the dialog with the same setup as initializeDialog, but only when the
                // field is null.
                if (mReportListDialog == null) {
                    mReportListDialog = new ListItemDialog(mContext);
                    mReportListDialog.addAction(new String[]{ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_3)});
                    mReportListDialog.setOnDialogItemClickListener(getReportListListener());
                }
                mReportListDialog.show();
                break;
            case 3:
                if (mDeleteOkDialog == null) {
                    mDeleteOkDialog = new PromptDialog(mContext);
                    mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
                    mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
                    mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel), ResourceUtils.getString(R.string.xs_ok));
                }
                mDeleteOkDialog.show();
                break;
        }
    }

    /**
     * 删除动态对话框确定按钮
     */
    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                // Only position 1 sends the delete; addAction lists the cancel label first and the
                // confirm label second.
                if (position == 1) {
                    // Copying the status means deleteCallback receives the status the request was
                    // sent for, even if showStatusMenu replaces mCurrentStatus before the response
                    // arrives.
                    final ClubStatus status = mCurrentStatus;
                    // Without a status, or with an id of zero or less, nothing is sent and no
                    // toast is shown.
                    if (mCurrentStatus != null && mCurrentStatus.id > 0) {
                        StatusApi.deleteStatus(mCurrentStatus.id, new
                                RetrofitStateCallback<ResultResponse>(fragment) {
                                    @Override
                                    public void onSuccess(ResultResponse msg) {
                                        MaterialToast.makeText(mContext, "删除成功").show();
                                        if (mListener != null) {
                                            mListener.deleteCallback(status);
                                        }
                                    }

                                    @Override
                                    protected void onFailure(ResultResponse error) {
                                        MaterialToast.makeText(mContext, error.error.toString()).show();
                                    }
                                });
                    }
                }
            }
        };
    }


    /**
     * 举报动态对话框确定按钮
     */
    private ListItemDialog.OnDialogItemClickListener getReportListListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String s, int position) {
                dialog.dismiss();
                // Positions 0 to 2 map to the three reason strings in list order; any other
                // position sends nothing.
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
                    if (mCurrentStatus != null && mCurrentStatus.id > 0) {
                        ActivityApiV1.reportStatus(mCurrentStatus.id, content, new RetrofitStateCallback<ResultResponse>(fragment) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            // Success only shows a toast; MenuListener has no method for reports.
                            @Override
                            public void onSuccess(ResultResponse msg) {
                                MaterialToast.makeText(mContext, ResourceUtils.getString(R.string.xs_reported_ok)).show();
                            }

                            @Override
                            protected void onFailure(ResultResponse error) {
                                MaterialToast.makeText(mContext, error.error.toString()).show();
                            }
                        });
                    }
                }
            }
        };
    }

    // 删除精选状态
    private void deleteHabitStatus() {
        // Captures the status for the same reason as the delete path, so removeHotCallback gets
        // the status the request was sent for.
        final ClubStatus status = mCurrentStatus;
        if (mCurrentStatus != null && mCurrentStatus.id > 0) {
            // Reached from menu id 0, which is only offered to admins when is_hot is 1.
            HabitApi.deleteHabitStatus(mCurrentStatus.id, new RetrofitStateCallback<ResultResponse>(fragment) {
                @Override
                public void onSuccess(ResultResponse msg) {
                    MaterialToast.makeText(mContext, "移除成功").show();
                    if (mListener != null) {
                        mListener.removeHotCallback(status);
                    }
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    MaterialToast.makeText(mContext, error.error.toString()).show();
                }
            });
        }
    }

    // 加入精选状态
    private void putHabitStatus() {
        final ClubStatus status = mCurrentStatus;
        if (mCurrentStatus != null && mCurrentStatus.id > 0) {
            // Reached from menu id 1, which is offered to admins when is_hot is not 1; on success
            // addHotCallback receives the captured status.
            HabitApi.putHabitStatus(mCurrentStatus.id, new RetrofitStateCallback<ResultResponse>(fragment) {
                @Override
                public void onSuccess(ResultResponse msg) {
                    MaterialToast.makeText(mContext, "已推荐到精选").show();
                    if (mListener != null) {
                        mListener.addHotCallback(status);
                    }
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    MaterialToast.makeText(mContext, error.error.toString()).show();
                }
            });
        }
    }

    /**
     * Each method is called only after its matching request succeeds, and receives the status that
     * request was sent for.
     */
    public interface MenuListener {
        void removeHotCallback(ClubStatus item);

        void addHotCallback(ClubStatus item);

        void deleteCallback(ClubStatus item);
    }
}
