/*
 * Builds and runs the action menu for a club status. showStatusMenu records the status, its index
 * and the school flag, then computes a permission number with getAuthLevel. buildMenu turns each
 * decimal place of that number into one menu item, and the item's action id is the place value
 * itself. A tap dispatches on that id in getClickMoreListener: delete and ban first ask for
 * confirmation, report opens a reason list, and pin, unpin and move up go straight to
 * changeClubStatus. Server successes are reported through the optional StatusMenuListener, and
 * failures are shown as a toast.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitStatusListFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListActionDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.NumberSystemCalculate;
import com.torvefen.xiaodaow.utils.ResourceUtils;

/**
 * Action menu for one status. The status, index and school flag from the latest showStatusMenu
 * call are kept in fields. Every later dialog and request reads those fields when it runs, so it
 * acts on the status most recently shown. The delete, pin, unpin and move-up callbacks report the
 * status and index captured when their request was sent.
 */
public class ClubStatusMenu {

    /**
     * Context of the host fragment, used to build every dialog and toast.
     */
    private Context mContext;
    /**
     * Handed to each RetrofitStateCallback so requests are tied to this fragment.
     */
    private AbsFragment fragment;
    /**
     * May be null when the one-argument constructor is used; every call site checks it before
     * calling back.
     */
    private StatusMenuListener mListener;

    /****固定下拉菜单*****/
    private ListActionDialog mMenuDialog;
    /**
     * Created lazily on the first ban tap and then reused. The delete and report dialogs are built
     * up front by initializeDialog.
     */
    private PromptDialog mForbiddenDialog;
    private PromptDialog mDeleteOkDialog;
    private ListItemDialog mReportListDialog;

    /**
     * Written by showStatusMenu and read by the dialog listeners only when they fire. Calling
     * showStatusMenu again before a confirmation therefore changes which status gets acted on.
     */
    private ClubStatus mCurrentStatus;
    /**
     * Position of the status in its list. The two-argument showStatusMenu always sets it to 0, and
     * changeClubStatus passes it to upCallback.
     */
    private int mCurrentIndex;
    /**
     * Selects campus or club rules. getAuthLevel reads it for pin and move up, and the delete, ban
     * and pin requests send it to the server.
     */
    private boolean isSchool = false;
    /**
     * Last permission number computed; buildMenu receives it as an argument rather than reading
     * this field.
     */
    private int mLevel;


    public ClubStatusMenu(AbsFragment fragment) {
        init(fragment,null);
    }

    public ClubStatusMenu(AbsFragment fragment, StatusMenuListener listener) {
        init(fragment,listener);
    }

    /**
     * Shared by both constructors. It must run before any showStatusMenu, because it sets the
     * context every dialog is built with.
     */
    public void init(AbsFragment fragment, StatusMenuListener listener){
        this.mContext = fragment.getContext();
        this.fragment = fragment;
        this.mListener = listener;
        initializeDialog();
    }
    /**
     * Builds the delete confirmation (cancel and ok actions) and the three-reason report list.
     * Their listeners read the current-status fields only when tapped, so one dialog of each kind
     * serves every status.
     */
    private void initializeDialog(){
        mDeleteOkDialog = new PromptDialog(mContext);
        mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
        mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
        mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel),
                ResourceUtils.getString(R.string.xs_ok));

        mReportListDialog = new ListItemDialog(mContext);
        mReportListDialog.addAction(new String[]{
                ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                ResourceUtils.getString(R.string.xs_interact_comment_report_3)});
        mReportListDialog.setOnDialogItemClickListener(getReportListListener());
    }

    //点击显示下拉框
    public void showStatusMenu(ClubUser clubUser ,ClubStatus clubStatus ,int mIndex, boolean isSchool) {
        // getAuthLevel dereferences both values. A null leaves the menu unshown and the stored
        // fields unchanged.
        if (clubUser == null || clubStatus == null) return;
        // Must be set before getAuthLevel runs, because that method reads this field to choose
        // between campus_top_sort and top_sort and between campus and club roles.
        this.isSchool = isSchool;
        mCurrentStatus = clubStatus;
        mCurrentIndex = mIndex;
        // The menu dialog is created once and reused; clearAction drops the items left from the
        // previous status.
        if (mMenuDialog == null) {
            mMenuDialog = new ListActionDialog(mContext);
        }
        mMenuDialog.clearAction();
        mLevel = getAuthLevel(clubUser.getType(), clubStatus, mIndex);
        buildMenu(clubStatus,mLevel);
    }
    public void showStatusMenu(ClubUser clubUser, ClubStatus clubStatus) {
        if (clubUser == null || clubStatus == null) return;
        // On this path the school flag comes from the viewer's role: only CAMPUS_BOSS and
        // CAMPUS_ADMIN act in campus mode.
        this.isSchool = clubUser.getType() == ClubUserType.CAMPUS_BOSS || clubUser.getType() == ClubUserType.CAMPUS_ADMIN;
        mCurrentStatus = clubStatus;
        // No list position is known here, so the index is 0.
        mCurrentIndex = 0;
        if (mMenuDialog == null) {
            mMenuDialog = new ListActionDialog(mContext);
        }
        mMenuDialog.clearAction();
        // The two-argument getAuthLevel never adds the pin or move-up places, so a menu built this
        // way offers only ban, report and delete.
        mLevel = getAuthLevel(clubUser.getType() ,clubStatus);
        buildMenu(clubStatus,mLevel);
    }

    /**
     * 加载下拉菜单选项
     */
    private void buildMenu(ClubStatus clubStatus ,int mLevel){
        // Clearing here as well means buildMenu never appends to items left from another status.
        mMenuDialog.clearAction();
        int mAction;
        //封禁用户
        mAction = NumberSystemCalculate.getByteValue(mLevel, 10000);
        // The int is widened to double for the comparison with 1e4. An item is added only when the
        // value for that place equals the place itself, e.g. 10000 for ban.
        if (mAction == 1e4){
            mMenuDialog.addAction(new ListActionDialog.Action(
                    ResourceUtils.getString(R.string.xs_club_menu_forbidden), mAction));
        }
        //上移
        mAction = NumberSystemCalculate.getByteValue(mLevel,1000);
        if (mAction == 1e3){
            mMenuDialog.addAction(new ListActionDialog.Action(
                    ResourceUtils.getString(R.string.xs_club_menu_top_up), mAction));
        }
        //置顶、取消置顶
        mAction = NumberSystemCalculate.getByteValue(mLevel,100);
        // The hundreds place carries either 100 (not pinned, so offer pin) or 200 (pinned, so
        // offer unpin); any other value adds no item.
        switch (mAction){
            case 100://置顶
                mMenuDialog.addAction(new ListActionDialog.Action(
                        ResourceUtils.getString(R.string.xs_club_menu_top), mAction));
                break;
            case 200://取消置顶
                mMenuDialog.addAction(new ListActionDialog.Action(
                        ResourceUtils.getString(R.string.xs_club_menu_top_cancel), mAction));
                break;
        }
        //举报
        mAction = NumberSystemCalculate.getByteValue(mLevel,10);
        if (mAction == 1e1){
            mMenuDialog.addAction(new ListActionDialog.Action(
                    ResourceUtils.getString(R.string.xs_report), mAction));
        }
        //删除帖子
        mAction = NumberSystemCalculate.getByteValue(mLevel,1);
        if (mAction == 1){
            mMenuDialog.addAction(new ListActionDialog.Action(
                    ResourceUtils.getString(R.string.xs_delete), mAction));
        }

        mMenuDialog.setOnDialogItemClickListener(new ListActionDialog.OnDialogItemClickListener(){
            @Override
            public void onDialogItemClicked(ListActionDialog dialog, ListActionDialog.Action item, int position) {
                // The menu is dismissed before dispatch, so any follow-up dialog opens with it
                // already closed.
                dialog.dismiss();
                getClickMoreListener(item);
            }
        });
        mMenuDialog.show();
    }
    /*
     * 获取对应权限，每一位数字对应一个菜单项
     */
    public int getAuthLevel(ClubUserType clubUserType, ClubStatus clubStatus, int mIndex){
        // Sums one decimal place per permission: 1 delete, 10 report, 100 pin or 200 unpin, 1000
        // move up, 10000 ban. Example: a BOSS viewing another member's unpinned, non-habit status
        // outside campus mode gets 1 + 10 + 100 + 10000 = 10111, so the menu shows ban, pin,
        // report and delete.
        int mLevel = 0;
        //判断是否有删除权限（身份：馆长、管理员，或发帖人）
        if (clubUserType == ClubUserType.BOSS
                || clubUserType == ClubUserType.ADMIN || clubUserType == ClubUserType.CAMPUS_BOSS
                || clubUserType == ClubUserType.CAMPUS_ADMIN
                || clubStatus.member.id == AccountManager.getInstance().getUserInfo().getId() ){
            // Any of the four manager roles may delete any status. Other users may delete only
            // their own, matched by comparing the member id with the signed-in account.
            mLevel += 1;
        }
        //判断是否有举报权限， //自己的不能被举报
        if (clubStatus.member.id != AccountManager.getInstance().getUserInfo().getId()) {
            // Report is offered on every status except the viewer's own.
            mLevel += 10;
        }

        //判断是否可以置顶，习惯动态不可置顶
        //已置顶显示取消置顶，否则显示置顶
        if (clubStatus.type != ClubStatusType.HABIT.type) {
            if (isSchool) {
                if (clubUserType == ClubUserType.CAMPUS_BOSS || clubUserType == ClubUserType.CAMPUS_ADMIN) {
                    // A positive sort value means the status is already pinned, which makes this
                    // place 200 (unpin) instead of 100.
                    if (clubStatus.campus_top_sort > 0) {    //取消置顶
                        mLevel += 200;
                        // 置顶
                    } else {
                        mLevel += 100;
                    }
                }
            } else {
                if (clubUserType == ClubUserType.BOSS || clubUserType == ClubUserType.ADMIN) {
                    if (clubStatus.top_sort > 0) {
                        mLevel += 200;
                    } else {
                        mLevel += 100;
                    }
                }
            }
        }

        //判断是否可以上移：已置顶且不在第一位
        if (clubStatus.type != ClubStatusType.HABIT.type) {
            if (isSchool) {
                if (clubUserType == ClubUserType.CAMPUS_BOSS || clubUserType == ClubUserType.CAMPUS_ADMIN) {
                    // Move up requires the status to be pinned and not already first; index 0
                    // never qualifies.
                    if (clubStatus.campus_top_sort > 0 && mIndex > 0) {
                        mLevel += 1000;
                    }
                }
            } else {
                if (clubUserType == ClubUserType.BOSS || clubUserType == ClubUserType.ADMIN) {
                    if (clubStatus.top_sort > 0 && mIndex > 0) {
                        mLevel += 1000;
                    }
                }
            }
        }
        //判断是否封禁
        if (clubStatus.member.id != AccountManager.getInstance().getUserInfo().getId()) {
            switch (clubUserType) {
                case CAMPUS_BOSS:
                case BOSS:
                    mLevel += 10000;
                    break;
                case CAMPUS_ADMIN:
                case ADMIN:
                    switch (ClubUserType.valueOf(clubStatus.member.role)) {
                        case VISITOR:
                        case MEMBER:
                            mLevel += 10000;
                            break;
                    }
                    break;
            }
        }
        return mLevel;
    }

    /**
     * Applies the same delete, report and ban rules as the three-argument version but leaves out
     * pin and move up, so only the 1, 10 and 10000 places can be set. Example: a MEMBER viewing
     * someone else's status gets 10 and sees only report.
     */
    public int getAuthLevel(ClubUserType clubUserType, ClubStatus clubStatus){
        int mLevel = 0;

        //判断是否有删除权限（身份：馆长、管理员，或发帖人）
        if (clubUserType == ClubUserType.BOSS
                || clubUserType == ClubUserType.ADMIN || clubUserType == ClubUserType.CAMPUS_BOSS
                || clubUserType == ClubUserType.CAMPUS_ADMIN
                || clubStatus.member.id == AccountManager.getInstance().getUserInfo().getId() ){
            mLevel += 1;
        }
        //判断是否有举报权限， //自己的不能被举报
        if (clubStatus.member.id != AccountManager.getInstance().getUserInfo().getId()){
            mLevel += 10;
        }

        //判断是否封禁
        if (clubStatus.member.id != AccountManager.getInstance().getUserInfo().getId()) {
            switch (clubUserType) {
                case CAMPUS_BOSS:
                case BOSS:
                    mLevel += 10000;
                    break;
                case CAMPUS_ADMIN:
                case ADMIN:
                    switch (ClubUserType.valueOf(clubStatus.member.role)) {
                        case VISITOR:
                        case MEMBER:
                            mLevel += 10000;
                            break;
                    }
                    break;
            }
        }
        return mLevel;
    }


    /**
    *点击下拉事件
    */
    private void getClickMoreListener(ListActionDialog.Action item){
        // Switches on the action id set in buildMenu, which equals the place value. Every branch
        // works on mCurrentStatus as it stands at tap time.
        switch (item.actionId){
            case 1://删除
                if (mDeleteOkDialog == null) {
                    mDeleteOkDialog = new PromptDialog(mContext);
                    mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
                    mDeleteOkDialog.setContent(ResourceUtils.getString(R.string.xs_is_delete_text));
                    mDeleteOkDialog.addAction(ResourceUtils.getString(R.string.xs_cancel),
                            ResourceUtils.getString(R.string.xs_ok));
                }
                mDeleteOkDialog.show();
                break;
            case 10://举报
                if (mReportListDialog == null) {
                    mReportListDialog = new ListItemDialog(mContext);
                    mReportListDialog.addAction(new String[]{
                            ResourceUtils.getString(R.string.xs_interact_comment_report_1),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_2),
                            ResourceUtils.getString(R.string.xs_interact_comment_report_3)});
                    mReportListDialog.setOnDialogItemClickListener(getReportListListener());
                }
                mReportListDialog.show();
                break;
            case 100://置顶
                // Pin, unpin and move up have no confirmation step; the request is sent
                // immediately.
                changeClubStatus(ClubStatusApi.TYPE.TOP);
                break;
            case 200://取消置顶
                changeClubStatus(ClubStatusApi.TYPE.UNTOP);
                break;
            case 1000://上移
                changeClubStatus(ClubStatusApi.TYPE.UP);
                break;
            case 10000://封号
                // The ban confirmation is built on first use and reused after that.
                if (mForbiddenDialog == null) {
                    mForbiddenDialog = new PromptDialog(mContext);
                    mForbiddenDialog.setOnPromptClickListener(getForbiddenClickListener());
                    mForbiddenDialog.setContent(ResourceUtils.getString(R.string.xs_club_forbidden_text));
                    mForbiddenDialog.addAction(ResourceUtils.getString(R.string.xs_cancel),
                            ResourceUtils.getString(R.string.xs_ok));
                }
                mForbiddenDialog.show();
                break;
        }
    }


    /**
     * 动态的置顶、取消置顶、上移
     */
    private void changeClubStatus(final ClubStatusApi.TYPE type){
        // With no current status, nothing is sent and no callback fires.
        if (mCurrentStatus != null){
            // Kept in locals so that a later showStatusMenu cannot change what this reply reports.
            // The request itself uses mCurrentStatus.id as read at this moment.
            final ClubStatus status = mCurrentStatus;
            final int index = mCurrentIndex;
            ClubStatusApi.changeClubStatus(mCurrentStatus.id,
                    type, isSchool, new RetrofitStateCallback<ResultResponse>(fragment){
                @Override
                public void onSuccess(ResultResponse msg) {
                    // The type that was passed in selects the listener method; only UP also
                    // receives the index.
                    switch (type){
                        case TOP:
                            if (mListener != null){
                                mListener.topCallback(status);
                            }
                            break;
                        case UNTOP:
                            if (mListener != null){
                                mListener.unTopCallback(status);
                            }
                            break;
                        case UP:
                            if (mListener != null){
                                mListener.upCallback(index,status);
                            }
                            break;
                    }
                }
                @Override
                protected void onFailure(ResultResponse error) {
                    // On failure only a toast is shown and the listener is not called.
                    MaterialToast.makeText(mContext, error.error.toString()).show();
                }
            });
        }
    }

    /**
     * 刪除帖子 删除 确认框；
     */
    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener(){
        // Attached to the delete confirmation. The dialog is dismissed first, and only which == 1
        // deletes; any other choice just closes it.
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 1:
                        // An id of -1 is handled without a server request: the status is removed
                        // through HabitStatusListFragment.deleteUpload, and in any other fragment
                        // this branch does nothing.
                        if (mCurrentStatus.id == -1) {
                            if (fragment instanceof HabitStatusListFragment) {
                                ((HabitStatusListFragment) fragment).deleteUpload();
                                MaterialToast.makeText(mContext, "删除成功").show();
                                if (mListener != null){
                                    mListener.deleteCallback(mCurrentStatus);
                                }
                            }
                        } else {
                            // Captured so that deleteCallback reports the status this request
                            // deleted.
                            final ClubStatus status = mCurrentStatus;
                            ClubStatusApi.deleteClubStatus(
                                    mCurrentStatus.id, isSchool, new RetrofitStateCallback<ResultResponse>(fragment) {
                                        @Override
                                        public void onSuccess(ResultResponse msg) {
                                            MaterialToast.makeText(mContext, "删除成功").show();
                                            if (mListener != null){
                                                mListener.deleteCallback(status);
                                            }
                                        }

                                        @Override
                                        protected void onFailure(ResultResponse error) {
                                            MaterialToast.makeText(mContext, error.error.toString()).show();
                                        }
                                    });
                        }
                        break;
                }
            }
        };
    }

    /**
     * 用户封禁   确认框
     */
    private PromptDialog.OnPromptClickListener getForbiddenClickListener(){
        // Only which == 1 sends the ban. The request carries the status's oid and mid along with
        // the school flag.
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                switch (which){
                    case 1:
                        ClubApi.forbiddenUser(mCurrentStatus.oid,mCurrentStatus.mid,isSchool,
                                new RetrofitStateCallback<ResultResponse>(fragment){
                                    @Override
                                    public void onSuccess(ResultResponse msg) {
                                        MaterialToast.makeText(mContext, "封禁成功").show();
                                        if (mListener != null){
                                            // This call reads mCurrentStatus when the reply
                                            // arrives, not when the request was sent.
                                            mListener.forbiddenCallback(mCurrentStatus);
                                        }
                                    }
                                    @Override
                                    protected void onFailure(ResultResponse error) {
                                        // Shows a fixed message when no error object is supplied.
                                        MaterialToast.makeText(mContext,
                                                (error!=null ? error.getError() : "封禁失败")).show();
                                    }
                                });
                        break;
                }
            }
        };
    }

    /**
     * 举报动态 举报弹框
     */
    private ListItemDialog.OnDialogItemClickListener getReportListListener(){
        // Positions 0 to 2 map to the same three strings, in the same order, that initializeDialog
        // put in the list. Any other position sends nothing.
        return new ListItemDialog.OnDialogItemClickListener(){
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String item, int position) {
                dialog.dismiss();
                switch (position){
                    case 0:
                    case 1:
                    case 2:
                        String reportReason = null;
                        switch (position){
                            case 0:
                                reportReason = ResourceUtils.getString(R.string.xs_interact_comment_report_1);
                                break;
                            case 1:
                                reportReason = ResourceUtils.getString(R.string.xs_interact_comment_report_2);
                                break;
                            case 2:
                                reportReason = ResourceUtils.getString(R.string.xs_interact_comment_report_3);
                                break;
                        }
                        // The report carries only the status id and the reason text, without the
                        // school flag. Success shows a confirmation toast and calls no listener
                        // method.
                        ActivityApiV1.reportStatus(mCurrentStatus.id, reportReason,
                                new RetrofitStateCallback<ResultResponse>(fragment) {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onSuccess(ResultResponse msg) {
                                        MaterialToast.makeText(mContext, ResourceUtils.getString(R.string.xs_reported_ok)).show();
                                    }

                                    @Override
                                    protected void onFailure(ResultResponse error) {
                                        MaterialToast.makeText(mContext, error.error.toString()).show();
                                    }
                                });
                        break;
                }
            }
        };
    }


    /**
     * Optional receiver of completed actions. Each method runs only after the matching request
     * succeeds; the exception is deleteCallback for an id of -1, which runs right after the local
     * removal.
     */
    public interface StatusMenuListener{

        /**
         * 删除动态
         */
        void deleteCallback(ClubStatus clubStatus);

        /**
         * 封禁user
         */
        void forbiddenCallback(ClubStatus clubStatus);

        /**
         * 置顶
         */
        void topCallback(ClubStatus clubStatus);

        /**
         * 取消置顶
         */
        void unTopCallback(ClubStatus clubStatus);

        /**
         * 上移
         */
        void upCallback(int index,ClubStatus clubStatus);

    }
}
