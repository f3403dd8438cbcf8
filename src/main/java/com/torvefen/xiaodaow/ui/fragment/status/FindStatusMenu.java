/*
 * Shows a per-status action menu and carries out the chosen action against the server.
 * showStatusMenu records the status and reads the admin flag from Cache. It then fills a reused
 * ListActionDialog with actions whose ids 0 to 3 are routed by getClickMoreListener: 0 and 1 call
 * HabitApi to remove or add the hot mark, 2 opens a list of report reasons, and 3 opens a
 * confirmation prompt before StatusApi deletes the status. Each request toasts its result, and on
 * success the optional MenuListener is told which status changed. Both constructors run init,
 * which builds the report and delete dialogs before any menu can be shown.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.api.StatusApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallbackEx;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListActionDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class FindStatusMenu {


    /**
     * Handed to every RetrofitStatusCallbackEx created here; set in init.
     */
    private AbsFragment fragment;
    /**
     * Taken from the fragment in init and used to build every dialog and toast.
     */
    private Context mContext;

    /**
     * The status the menu was last opened for. Every action reads this field when it runs; network
     * callbacks use the status their request started with.
     */
    private ClubStatus mCurrentStatus;

    /**
     * Built on the first showStatusMenu call and then reused; its actions are rebuilt on each
     * call.
     */
    private ListActionDialog mMenuDialog;
    /**
     * Confirmation shown before a delete request; its listener sends the request only for position
     * 1.
     */
    private PromptDialog mDeleteOkDialog;
    /**
     * Lists three report reasons; the chosen reason text itself becomes the report content.
     */
    private ListItemDialog mReportListDialog;
    /**
     * Null when the single-argument constructor is used; every success callback checks it before
     * calling it.
     */
    private MenuListener mListener;

    public FindStatusMenu(AbsFragment fragment) {
        init(fragment, null);
    }

    public FindStatusMenu(AbsFragment fragment, MenuListener listener) {
        init(fragment, listener);
    }

    /**
     * Public, so the menu can be rebound: it replaces the fragment, context and listener and
     * rebuilds the delete and report dialogs with the new context.
     */
    public void init(AbsFragment fragment, MenuListener listener) {
        this.mContext = fragment.getContext();
        this.fragment = fragment;
        this.mListener = listener;
        initializeDialog();
    }

    /**
     * The OK label is the second one passed to addAction, and the prompt listener acts only on
     * position 1.
     */
    private void initializeDialog() {
        mDeleteOkDialog = new PromptDialog(mContext);
        mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
        mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
        mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel),
                ResourceUtils.getString(R.string.xs_ok));

        // These three strings must stay in the same order as the switch in getReportListListener,
        // which maps positions 0 to 2 back to the same resources.
        mReportListDialog = new ListItemDialog(mContext);
        mReportListDialog.addAction(new String[]{
                ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                ResourceUtils.getString(R.string.xs_interact_comment_report_3)
        });
        mReportListDialog.setOnDialogItemClickListener(getReportListListener());
    }


    /**
     * isDelete only matters for admins, where it adds the delete action; non-admins get just the
     * report action. For example, an admin opening a status with is_hot equal to 1 and isDelete
     * true sees remove-hot (0), delete (3) and report (2), in that order.
     */
    public void showStatusMenu(ClubStatus item, boolean isDelete) {
        mCurrentStatus = item;
        boolean isFindAdmin = false;
        // A CacheException leaves isFindAdmin false, so a failed settings read falls back to the
        // non-admin menu with only the report entry.
        try {
            isFindAdmin = (Cache.getInstance().getUserSettings().getHabitAdminState() == 1);//是找找小管理员
        } catch (CacheException e) {
        }
        boolean isHot = item.is_hot == 1;
        if (mMenuDialog == null) {
            mMenuDialog = new ListActionDialog(mContext);
        }
        // Clearing is required because the dialog is reused; without it, actions from earlier
        // opens would pile up.
        mMenuDialog.clearAction();
        if (isFindAdmin) {
            if (isHot) {
                mMenuDialog.addAction(new ListActionDialog.Action(
                        ResourceUtils.getString(R.string.xs_hots_remove),
                        0));
            } else {
                mMenuDialog.addAction(new ListActionDialog.Action(
                        ResourceUtils.getString(R.string.xs_hots_add),
                        1));
            }
            if (isDelete) {
                mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_delete),
                        3));
            }
        }
        mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_report),
                2));
        // The click listener is set again on each open. Dismissing first closes the menu before
        // the report dialog, the delete prompt or a request starts.
        mMenuDialog.setOnDialogItemClickListener(new ListActionDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListActionDialog dialog, ListActionDialog.Action item, int position) {
                dialog.dismiss();
                getClickMoreListener(item);
            }
        });
        mMenuDialog.show();
    }


    /**
     * Dispatches on the action id set in showStatusMenu; any other id is ignored.
     */
    private void getClickMoreListener(ListActionDialog.Action item) {
        switch (item.actionId) {
            case 0:// remove 取消热门
                deleteHabitStatus();
                break;
            case 1:// hot 热门
                putHabitStatus();
                break;
            case 2:// report
                // The dialog is normally built in initializeDialog; this rebuilds it with the same
                // three reasons only if the field is null.
                if (mReportListDialog == null) {
                    mReportListDialog = new ListItemDialog(mContext);
                    mReportListDialog.addAction(new String[]{
                            ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_3)
                    });
                    mReportListDialog.setOnDialogItemClickListener(getReportListListener());
                }
                mReportListDialog.show();
                break;
            case 3:// delete
                // Same fallback as the report case, using the settings from initializeDialog.
                if (mDeleteOkDialog == null) {
                    mDeleteOkDialog = new PromptDialog(mContext);
                    mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
                    mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
                    mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel),
                            ResourceUtils.getString(R.string.xs_ok));
                }
                mDeleteOkDialog.show();
                break;
            default:
                break;
        }
    }

    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener() {
        return new PromptDialog.OnPromptClickListener() {

            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                // Any other button only closes the prompt.
                if (position == 1) {
                    if (mCurrentStatus != null) {
                        // Copied into a final local so the anonymous callback can hand the deleted
                        // status to the listener.
                        final ClubStatus targetStatus = mCurrentStatus;
                        StatusApi.deleteStatus(
                                mCurrentStatus.id,
                                new RetrofitStatusCallbackEx<ResultResponse>(fragment) {
                                    @Override
                                    protected void onSuccess(ResultResponse msg) {
                                        MaterialToast.makeText(mContext, "删除成功").show();
                                        if(mListener != null){
                                            mListener.deleteCallback(targetStatus);
                                        }
                                    }

                                    // Failures show the server's error text and never call the
                                    // listener.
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

    private ListItemDialog.OnDialogItemClickListener getReportListListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String item, int position) {
                dialog.dismiss();
                // Positions outside 0 to 2 are ignored. The request uses mCurrentStatus as it is
                // at the moment of the click. Success only shows a toast; MenuListener has no
                // callback for reports.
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
                    ActivityApiV1.reportStatus(mCurrentStatus.id, content, new RetrofitStatusCallbackEx<ResultResponse>(fragment) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void onSuccess(ResultResponse msg) {
                            MaterialToast.makeText(mContext, ResourceUtils.getString(R.string.xs_reported_ok)).show();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(mContext, error.error.toString()).show();
                        }
                    });
                }
            }
        };
    }

    /**
     * Action 0 asks the server to drop the hot mark; on success removeHotCallback receives the
     * captured status. Does nothing when no status was recorded.
     */
    private void deleteHabitStatus() {
        if (mCurrentStatus != null) {
            final ClubStatus targetStatus = mCurrentStatus;
            HabitApi.deleteHabitStatus(mCurrentStatus.id, new RetrofitStatusCallbackEx<ResultResponse>(fragment) {
                @Override
                protected void onSuccess(ResultResponse msg) {
                    MaterialToast.makeText(mContext, "移除成功").show();
                    if(mListener != null){
                        mListener.removeHotCallback(targetStatus);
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
     * Action 1 mirrors deleteHabitStatus, calling HabitApi.putHabitStatus and then addHotCallback.
     */
    private void putHabitStatus() {
        if (mCurrentStatus != null) {
            final ClubStatus targetStatus = mCurrentStatus;
            HabitApi.putHabitStatus(mCurrentStatus.id, new RetrofitStatusCallbackEx<ResultResponse>(fragment) {
                @Override
                protected void onSuccess(ResultResponse msg) {
                    MaterialToast.makeText(mContext, "添加成功").show();
                    if(mListener != null){
                        mListener.addHotCallback(targetStatus);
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
     * Receives only successful results, each with the status its request was started for; failed
     * requests never reach it.
     */
    public interface MenuListener{
        void deleteCallback(ClubStatus statusStatus);
        void removeHotCallback(ClubStatus statusStatus);
        void addHotCallback(ClubStatus statusStatus);
    }
}
