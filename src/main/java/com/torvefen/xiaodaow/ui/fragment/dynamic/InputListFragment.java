/*
 * Base for comment lists with a reply box. It tracks whether the soft keyboard is up, shows or
 * hides the keyboard for the current EditText, and hides it when the user starts dragging the
 * list. Keyboard state comes only from the SoftKeyboardListenerLayout listener that setListener
 * installs. onReplyClick records a row and its height; onSizeChanged then passes both to
 * setSelectionFromBottom until the keyboard hides and resets the row to 0. The class also offers a
 * copy popup, a delete confirmation that calls the subclass's clickDelete, a shared loading
 * dialog, and a callback class that drives that dialog.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.IloadingListener;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.find.CampusStarReplyItemView;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ClipboardUtils;
import com.torvefen.xiaodaow.utils.XLog;

public abstract class InputListFragment<RESPONSE extends BaseListResponse> extends ABaseListFragment<RESPONSE> implements IloadingListener, CampusStarReplyItemView.onDeleteCommentListener, ListViewEx.OnSizeChangedListener {

    @InjectView(R.id.xi_comm_reply_edit_layout)
    SoftKeyboardListenerLayout mSoftKeyboardListenerLayout;
    /**
     * Mirrors the last state reported by the keyboard listener. It starts false, so the first
     * toggle shows the keyboard.
     */
    private boolean isKeybord = false;
    /**
     * viewHeight and mSelectPosition are written by onReplyClick and read by onSizeChanged. A
     * position of 0 means no row is pinned, so row 0 itself is never pinned.
     */
    private int viewHeight;
    private int mSelectPosition;

    protected MaterialLoadingDialog mMaterialLoadingDialog;
    /**
     * Built on the first delete click and reused for every later one.
     */
    PromptDialog mDeleteComment;

    QuickAction mQuickAction = null;
    View mSelectView;
    /**
     * mSelectView and mCopyText hold the row and text from the latest copyView call. The single
     * QuickAction's listeners read them when it is clicked or dismissed.
     */
    String mCopyText;

    EditText mCurEditText;
    private int mDelectPosition;

    public InputListFragment() {
    }

    @Override
    protected void setListener() {
        getListView().setOnSizeChangedListener(this);
        getListView().addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Hides only when the keyboard is known to be up, so dragging with the
                        // keyboard closed does nothing.
                        if (isKeybord) {
                            InputMethodUtils.hideMethod(getContext(), getView());
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        mSoftKeyboardListenerLayout.setOnKeyboardStateChangedListener(new SoftKeyboardListenerLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int height) {
                switch (state) {
                    // keyboard shown
                    case -3:
                        isKeybord = true;
                        break;
                    // keyboard hidden
                    case -2:
                        isKeybord = false;
                        // Clearing the pinned row stops later size changes from scrolling the list
                        // once the reply ends.
                        mSelectPosition = 0;
                        break;
                }
            }
        });
    }

    /**
     * 检查键盘状态; 隐藏或显示
     *
     * @return true: 隐藏, false: 没隐藏
     */
    public boolean headCheckInput() {
        // Unlike checkInputMethod, this can only hide the keyboard: when the keyboard is down it
        // does nothing and returns false. It acts on the EditText stored by the last
        // checkInputMethod call.
        boolean isInputMethod = getInputMethodState();
        if (isInputMethod) {
            setSelectInputMethod();
            return true;
        }
        return false;
    }

    /**
     * 检查键盘状态; 隐藏或显示
     *
     * @return true: 隐藏, false: 没隐藏
     */
    public boolean checkInputMethod(boolean isShowReply, EditText editText) {
        // The EditText is stored before any check, so it is kept even when isShowReply is true.
        mCurEditText = editText;
        // When isShowReply is true, nothing is toggled and false is returned. Otherwise the
        // keyboard is flipped: if it is up it is hidden and true is returned; if it is down it is
        // shown and false is returned. For example, isShowReply=false with isKeybord=false shows
        // the keyboard and returns false.
        if (!isShowReply) {
            boolean isInputMethod = getInputMethodState();
            if (isInputMethod) {
                setSelectInputMethod();
                return true;
            } else {
                setSelectInputMethod();
            }
        }
        return false;
    }

    //显示和隐藏键盘
    private void setSelectInputMethod() {

        // The direction follows isKeybord, which changes only when the layout listener reports the
        // new state, not here.
        if (!isKeybord) {
            InputMethodUtils.showMethod(getContext(), mCurEditText);
        } else {
            InputMethodUtils.hideMethod(getContext(), mCurEditText);
        }
    }

    //返回键盘状态
    private boolean getInputMethodState() {
        return isKeybord;
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused; the isShowing check keeps repeated requests from
        // calling show twice.
        if (mMaterialLoadingDialog == null) {
            mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getContext());
        }
        if (!isDetached() && !mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The null check covers a hideLoading call before any showLoading. Nothing happens when
        // the fragment is detached or the dialog is not showing.
        if (mMaterialLoadingDialog != null && !isDetached() && mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }

    protected abstract EditText getReplyEditText();

    public void copyView(View view, String content) {
        // Empty content returns before the row is highlighted or the popup is touched.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        //设置点击后的背景颜色
        view.setBackgroundColor(getResources().getColor(R.color.rc_gray$FFEFEFEF));
        mSelectView = view;
        mCopyText = content;
        // The popup and its two listeners are built only once. Later calls just update mSelectView
        // and mCopyText and show the popup at the new view.
        if (mQuickAction == null) {
            ActionItem addItem = new ActionItem(1, "复制内容", false);
            mQuickAction = new QuickAction(getContext());
            mQuickAction.addActionItem(addItem);
            mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                @Override
                public void onItemClick(QuickAction source, int pos, int actionId) {
                    // 恢复选中背景
                    if (mSelectView != null) {
                        mSelectView.setBackgroundResource(R.drawable.invite_layout_click_background);
                        mSelectView = null;
                    }
                    // 复制剪切板
                    ClipboardUtils.copy(mCopyText, getContext());
                    MaterialToast.makeText(getContext(), "复制成功").show();
                }
            });
            mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 恢复选中背景
                    if (mSelectView != null) {
                        mSelectView.setBackgroundResource(R.drawable.invite_layout_click_background);
                        mSelectView = null;
                    }

                }
            });
        }
        mQuickAction.show(view);
    }

    @Override
    public void onSizeChanged() {
        // A position of 0, the reset value, is skipped, so only rows recorded by onReplyClick
        // since the keyboard last hid are scrolled to.
        if (mSelectPosition > 0) {
            getListView().setSelectionFromBottom(mSelectPosition, viewHeight);
        }
    }

    @Override
    public void onReplyClick(int postion, View curView) {
        mSelectPosition = postion;
        viewHeight = curView.getHeight();
    }

    @Override
    public void onDeleteClick(int postion) {
        // Kept in a field because the dialog and its listener are built once, and the listener
        // must read the newest position on confirm.
        mDelectPosition = postion;
        XLog.e("onDeleteClick", "onDeleteClick" + mDelectPosition);
        if (mDeleteComment == null) {
            mDeleteComment = new PromptDialog(getContext());
            mDeleteComment.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog dialog, int position) {
                    dialog.dismiss();
                    // Only position 1 triggers clickDelete; any other button just closes the
                    // dialog.
                    if (position == 1) {
                        clickDelete(mDelectPosition);
                    }
                }
            });
            mDeleteComment.setContent(getString(R.string.xs_is_delete_text));
            mDeleteComment.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
        }
        mDeleteComment.show();
    }

    protected abstract void clickDelete(int postion);

    @Override
    protected abstract ListViewEx getListView();

    /**
     * Callback for result-only requests that ties the fragment's loading dialog to the request
     * when showLoading is true. The dialog is shown on start and hidden on success or failure.
     */
    public class ResultCallbackEx extends RetrofitStateCallback<ResultResponse> {
        boolean showLoading = true;

        public ResultCallbackEx(AbsFragment curFragment, boolean isShowLoad) {
            super(curFragment);
            showLoading = isShowLoad;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (showLoading) {
                InputListFragment.this.showLoading();
            }
        }

        @Override
        public void onSuccess(ResultResponse resultResponse) {
            if (showLoading) {
                InputListFragment.this.hideLoading();
            }
        }

        @Override
        protected void onFailure(ResultResponse error) {
            if (showLoading) {
                InputListFragment.this.hideLoading();
            }
            // The failure toast is shown whether or not the loading dialog was used, and it reads
            // error.error, so a failure response must carry that field.
            MaterialToast.makeText(InputListFragment.this.getContext(), error.error.toString()).show();
        }
    }
}
