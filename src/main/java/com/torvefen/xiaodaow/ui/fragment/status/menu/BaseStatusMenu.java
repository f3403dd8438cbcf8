/*
 * Provides a reusable overflow menu for a club status. The menu is a ListActionDialog offering
 * delete and report entries, backed by a delete confirmation dialog and a report-reason list that
 * are built once per instance. A subclass first calls initMenuDialog to create or empty the menu
 * and may add its own entries through addAction. It then calls showStatusMenu, which records the
 * status in mClubStatus, appends delete (-2) and report (-1), and shows the menu. A tapped entry
 * goes to setClickMoreListener, which opens the matching secondary dialog; confirming delete runs
 * the onDeleteListener hook, while picking a report reason sends the report request itself.
 */
package com.torvefen.xiaodaow.ui.fragment.status.menu;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.status.inter.BaseMenuListener;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListActionDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public abstract class BaseStatusMenu {
    private PromptDialog mDeleteOkDialog;
    private ListItemDialog mReportListDialog;
    /**
     * May be null; every path that notifies it checks for null first.
     */
    public BaseMenuListener mBaseMenuListener;
    /**
     * Null until initMenuDialog runs; showStatusMenu and addAction use it without a null check, so
     * initMenuDialog must be called before either.
     */
    public ListActionDialog mMenuDialog;

    /**
     * The status the menu was last opened for; the delete hook and the report request read it
     * after the user has picked an entry.
     */
    public ClubStatus mClubStatus;

    private AbsFragment mFragment;

    public BaseStatusMenu(AbsFragment fragment) {
        init(fragment, null);
    }

    public BaseStatusMenu(AbsFragment fragment, BaseMenuListener mListener) {
        init(fragment, mListener);
    }

    /**
     * Both constructors route here; the fragment must be non-null because initializeDialog reads
     * its context immediately.
     */
    public void init(AbsFragment fragment, BaseMenuListener mListener) {
        mFragment = fragment;
        mBaseMenuListener = mListener;
        initializeDialog();
    }

    /**
     * Builds the delete confirmation and the report list up front so both are ready before any
     * menu opens; the report labels are added in the same order that getReportListListener maps to
     * positions 0 to 2.
     */
    private void initializeDialog() {
        mDeleteOkDialog = new PromptDialog(mFragment.getContext());
        mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
        mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
        mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel), ResourceUtils.getString(R.string.xs_ok));

        mReportListDialog = new ListItemDialog(mFragment.getContext());
        mReportListDialog.addAction(new String[]{ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                ResourceUtils.getString(R.string.xs_interact_comment_report_3)});
        mReportListDialog.setOnDialogItemClickListener(getReportListListener());
    }

    /**
     * Entries are appended, not cleared, so initMenuDialog must run before each call or entries
     * from the previous opening stay in the menu.
     */
    public void showStatusMenu(ClubStatus status) {
        mClubStatus = status;
        boolean isFindAdmin = false;
        // A CacheException leaves isFindAdmin false, so the user is treated as a non-admin.
        try {
            isFindAdmin = Cache.getInstance().getUserSettings().getHabitAdminState() == 1; // 是否是发现页管理员
        } catch (CacheException e) {
        }
        // Delete is offered to admins and to the status's own author. For example, a non-admin
        // whose user id equals status.member.id sees delete then report, and any other non-admin
        // sees only report.
        if (isFindAdmin || AccountManager.getInstance().getUserInfo().getId() == status.member.id) { // 如果是 发现页管理员 或 自己发的动态
            mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_delete), -2));
        }
        mMenuDialog.addAction(new ListActionDialog.Action(ResourceUtils.getString(R.string.xs_report), -1));

        // The menu is dismissed before dispatching, so it is already closed when the secondary
        // dialog opens.
        mMenuDialog.setOnDialogItemClickListener(new ListActionDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListActionDialog dialog, ListActionDialog.Action action, int position) {
                dialog.dismiss();
                setClickMoreListener(action);
            }
        });
        mMenuDialog.show();
    }

    /**
     * Reuses one dialog across openings and empties its entries, so each opening starts with a
     * fresh list.
     */
    public void initMenuDialog() {
        if (mMenuDialog == null) {
            mMenuDialog = new ListActionDialog(getContext());
        }
        mMenuDialog.clearAction();
    }

    /**
     * Subclass entries should use non-negative ids, because -2 and -1 are the ids
     * setClickMoreListener handles here.
     */
    public void addAction(String actionName, int actionId) {
        mMenuDialog.addAction(new ListActionDialog.Action(actionName, actionId));
    }

    /**
     * Only the negative ids have cases here; any other id falls through, leaving subclasses that
     * override this method to handle it after calling super.
     */
    public void setClickMoreListener(ListActionDialog.Action action) {
        switch (action.actionId) {
            case -2:
                // Rebuilds the dialog with the same setup as initializeDialog, but only when the
                // field is null.
                if (mDeleteOkDialog == null) {
                    mDeleteOkDialog = new PromptDialog(getContext());
                    mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
                    mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
                    mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel), ResourceUtils.getString(R.string.xs_ok));
                }
                mDeleteOkDialog.show();
                break;
            case -1:
                if (mReportListDialog == null) {
                    mReportListDialog = new ListItemDialog(getContext());
                    mReportListDialog.addAction(new String[]{ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_3)});
                    mReportListDialog.setOnDialogItemClickListener(getReportListListener());
                }
                mReportListDialog.show();
                break;
        }
    }

    /**
     * An empty hook run when delete is confirmed; subclasses override it to send the actual delete
     * request.
     */
    public void onDeleteListener() {

    }


    /**
     * 删除动态对话框确定按钮
     */
    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                // Only position 1 runs the delete hook; addAction lists the cancel label first and
                // the confirm label second.
                if (position == 1) {
                    onDeleteListener();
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
                // Positions 0 to 2 map to the same three reason strings shown in the list; any
                // other position sends nothing.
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
                    // No request is made without a status, or when its id is zero or less.
                    if (mClubStatus != null && mClubStatus.id > 0) {
                        ActivityApiV1.reportStatus(mClubStatus.id, content, new RetrofitStateCallback<ResultResponse>(mFragment) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(ResultResponse msg) {
                                MaterialToast.makeText(getContext(), ResourceUtils.getString(R.string.xs_reported_ok)).show();
                                // The listener is told about the report only after the server
                                // accepts it.
                                if (mBaseMenuListener != null) {
                                    mBaseMenuListener.reportCallback(mClubStatus);
                                }
                            }

                            @Override
                            protected void onFailure(ResultResponse error) {
                                MaterialToast.makeText(getContext(), error.error.toString()).show();
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Returns null when no fragment is held; initMenuDialog passes this value straight to the
     * ListActionDialog constructor.
     */
    public Context getContext() {
        return mFragment != null ? mFragment.getContext() : null;
    }

    /**
     * Returns the held fragment, or null if there is none; every request callback here is
     * constructed with it.
     */
    public AbsFragment getFragment() {
        return mFragment != null ? mFragment : null;
    }

}
