/*
 * Shows one comment with its replies and lets the user answer either the comment or a single
 * reply. A ReplyHeader loads the comment first. Only when it reports success with status 1 does
 * the fragment enable its menu and start the paged reply list, which the base class drives through
 * onLoadData and onSuccess. Two ReplyMessage objects, the current draft and the last reply target,
 * are shared by startReply, SetReplyText, the send button and the draft cache, which keeps the
 * edit box text and the reply target in step. The draft is written to the cache on back press and
 * read back in onPrepare.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.JsonObject;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ReplyAdapter;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.header.ReplyHeader;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ReplayListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SingleCommentResponse;
import com.torvefen.xiaodaow.model.entry.Replay;
import com.torvefen.xiaodaow.newmodel.entry.ReplyMessage;
import com.torvefen.xiaodaow.ui.fragment.dynamic.event.InteractEvent;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.ClipboardUtils;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReplyFragment extends CommActivityListFragment<ReplayListResponse> implements ReplyHeader.ReplyHeaderListener, AdapterView.OnItemLongClickListener, AbsBaseHeader.onHeaderLoadListener {

    /**
     * Arguments go in under "id" and "position", the same keys parserParams and onSaveState use.
     */
    public static void launch(Context mContext, int position, long CommentId) {
        Bundle arg = new Bundle();
        arg.putLong("id", CommentId);
        arg.putInt("position", position);
        CommonUtils.jumpFragment(mContext, ReplyFragment.class, arg);
    }

    private static final String LOG_TAG = "ReplyFragment:";
    private static final boolean DEBUG = false;

    @InjectView(R.id.xi_reply_edit_layout)
    SoftKeyboardListenerLayout mSoftKeyboardListenerLayout;
    @InjectView(R.id.xi_reply_listview)
    ListViewEx                 mReplyList;
    @InjectView(R.id.xi_reply_edit)
    EditText                   editText;

    /*
    * 当前活动的评论的id
    * */
    private long   mCommentId;
    /*
    *当前活动的评论详情
    * */
    SingleCommentResponse mCurCommentDetail;
    private int mPosition;

    private ReplyHeader  mReplyHeader;
    private ReplyAdapter mReplyAdapter;

    @Override
    protected void parserParams(Bundle args) {
        mCommentId = args.getLong("id");
        // Position defaults to -1 when absent; it is only sent back in the InteractEvent posted on
        // back press.
        mPosition = args.getInt("position", -1);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("id", mCommentId);
        outState.putInt("position", mPosition);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Saved state uses the same keys as the launch arguments, so the same parser restores
        // both.
        parserParams(savedInstanceState);
    }

    @Override
    protected ListViewEx getListView() {
        return mReplyList;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_reply;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /*
     * 标志回复楼层的变量
     * */
    private int mSelectPosition;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // With resize mode the window shrinks when the keyboard opens instead of being covered by
        // it, and the keyboard starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_reply_title);

        // The empty list is created before the adapter so the adapter gets a non-null reply list
        // to show until the first page arrives.
        mListResponse = new ReplayListResponse();
        mListResponse.mReplays = new ArrayList<Replay>();

        // header control
        mReplyHeader = new ReplyHeader(this, this, mCommentId);
        mReplyHeader.setOnHeaderLoadListener(this);

        mReplyAdapter = new ReplyAdapter(this, mListResponse.mReplays,
                R.layout.listview_reply,
                mReplyHeader);

        // Both messages must exist before onPrepare calls getUserText, which fills them from the
        // cached draft.
        mReplyMessage = new ReplyMessage();
        mLastReplyMessage = new ReplyMessage();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_data_go_out);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
        mReplyHeader.attachToParent(mReplyList);
        mReplyList.setAdapter(mReplyAdapter);
        // Restores any saved draft into the edit box once the views are bound and the adapter is
        // set.
        getUserText();
    }

    @Override
    protected void setListener() {
        mReplyList.setOnLoadMoreListener(this);
        mReplyList.setOnItemClickListener(this);
        mReplyList.setOnItemLongClickListener(this);
        findViewById(R.id.xi_reply_send).setOnClickListener(getReplyListener());
        mSoftKeyboardListenerLayout.setOnKeyboardStateChangedListener(new SoftKeyboardListenerLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int height) {
                switch (state) {
                    case -3:
                        // 软键盘显示弹出
                        isKeybord = true;
                        // If a reply row was tapped, the scroll to it is posted to run later on
                        // the main thread, after the current event. The marker is then cleared so
                        // the scroll happens only once per tap.
                        if (mSelectPosition != 0) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mReplyList.setSelectionFromBottom(mSelectPosition);
                                    mSelectPosition = 0;
                                }

                            });
                        }
                        break;
                    case -2:
                        // 软键盘关闭隐藏
                        isKeybord = false;
                        // Closing the keyboard drops any pending scroll target.
                        mSelectPosition = 0;
                        break;
                }
            }
        });
        mReplyList.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only dragging the list by touch hides the keyboard; fling and idle states
                    // leave it alone.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        InputMethodUtils.hideMethod(getContext(), getView());
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void requestData() {
        // Only the header is loaded here. The reply list starts from onHeaderSuccess, so replies
        // are never requested for a comment that failed to load.
        mReplyHeader.onLoadData();
    }

    /**
     * Needs mCurCommentDetail to be non-null, which onHeaderSuccess checks before calling it. When
     * is_close is 1, the input row is hidden and a disabled button takes its place; any other
     * value hides the button row.
     */
    void checkCloseState() {

        if (mCurCommentDetail.is_close != 1) {
            findViewById(R.id.xi_button_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.xi_button_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.xi_reply_input).setVisibility(View.GONE);
            TextView txtBtn = (TextView) findViewById(R.id.xi_button_ok);
            txtBtn.setText(R.string.xs_collect_submit_over);
            txtBtn.setEnabled(false);
        }
    }

    @Override
    public void onHeaderSuccess() {
        mCurCommentDetail = mReplyHeader.getHeadResponse();

        // A missing response or any status other than 1 shows the empty layout and leaves the menu
        // disabled and the list unloaded.
        if (mCurCommentDetail == null || mCurCommentDetail.status != 1) {
            showEmptyLayout();
        } else {
            checkCloseState();
            mFollowMenu.setEnabled(true);
            onFirstLoad();
        }

    }

    @Override
    protected void onLoadData(long offset, long limit) {
        ActivityApiV1.getCommentReplyList(mCommentId, offset, limit, getCallback());
    }

    @Override
    public void onSuccess(ReplayListResponse response) throws Exception {
        hideLoading();
        // Only on a reset load is the header told how many replies came back; a null response
        // counts as 0.
        if (isCurrentResetMode()) {
            mReplyHeader.setReplyEmpty(response == null ? 0 : ArrayUtils.size(response.getListResponse()));
        }
        super.onSuccess(response);
    }

    @Override
    public void showEmpty() {
        // 如果初始化数据没有评论，清空列表。
        if (isCurrentResetMode()) {
            mReplyAdapter.clear();
            mReplyAdapter.notifyDataSetChanged();
        }
        // On every empty result, paged or not, 0 is passed to checkloadMore and the list's loading
        // indicator is hidden.
        getListView().checkloadMore(0);
        getListView().hideloading();
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);

        // Clicks are ignored until a comment with status 1 has loaded.
        if (mCurCommentDetail == null || (mCurCommentDetail != null && mCurCommentDetail.status != 1)) {
            return;
        }
        // button1 is the item added in onCreateTitleBarMenu. It opens InteractFragment with the
        // activity id, as a string, under "act_id".
        if (item.getId() == android.R.id.button1) {
            Bundle args = new Bundle();
            args.putString("act_id", String.valueOf(mCurCommentDetail.activityId));
            CommonUtils.jumpFragment(getContext(), InteractFragment.class, args);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup rightView) {
        super.onCreateTitleBarMenu(titleBar, rightView);
        titleBar.add(R.string.xs_reply_menu, android.R.id.button1);
        mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
        // Starts disabled; onHeaderSuccess enables it once the comment loads.
        mFollowMenu.setEnabled(false);
    }


    private MenuItem mFollowMenu;

    private boolean isActivityClose() {
        // A comment not yet loaded counts as closed, so taps that would start a reply do nothing
        // before the header succeeds.
        return mCurCommentDetail == null || mCurCommentDetail.is_close == 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object tag) {
        // Position 0 is the header, so list positions are one ahead of adapter indexes: tapping
        // position 3 replies to adapter item 2. The position is kept so the keyboard listener can
        // scroll to it.
        if (position != 0 && !isActivityClose()) {
            mSelectPosition = position;

            Replay reply = mReplyAdapter.getItem(position - 1);
            startReply(reply);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        boolean result = false;
        // Long-pressing the header returns false, leaving the event unconsumed. Any reply row
        // shows the copy popup and consumes the event, even when its text is empty.
        if (position == 0) {

        } else {
            copyView(view, mReplyAdapter.getItem(position - 1).content);
            result = true;
        }
        return result;
    }

    public void copyView(final View view, final String text) {
        QuickAction mQuickAction = null;
        // Empty text shows nothing. Otherwise the row is tinted gray while the popup is open, and
        // both choosing copy and dismissing restore the row's normal background.
        if (!StringUtils.isEmpty(text)) {
            view.setBackgroundColor(getResources().getColor(R.color.rc_gray$FFEFEFEF));
            if (mQuickAction == null) {
                ActionItem copyItem = new ActionItem(1, "复制内容", false);
                mQuickAction = new QuickAction(getContext());
                mQuickAction.addActionItem(copyItem);
                mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                    @Override
                    public void onItemClick(QuickAction qa, int pos, int actionId) {
                        view.setBackgroundResource(R.drawable.invite_layout_click_background);
                        ClipboardUtils.copy(text, getContext());
                        MaterialToast.makeText(getContext(), "复制成功").show();
                    }
                });

                mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        view.setBackgroundResource(R.drawable.invite_layout_click_background);
                    }
                });

            }
            mQuickAction.show(view);
        }
    }

    private ReplyMessage mReplyMessage;
    // 全局临时保存上次回复的内容
    private ReplyMessage mLastReplyMessage;

    public void startReply(Replay reply) {
        startReply(reply, false);
    }

    public void startReply(Replay reply, boolean showInputMethod) {
        // When showInputMethod is false, the keyboard is toggled first. If it was open, the call
        // only closes it and leaves the draft untouched; otherwise it opens the keyboard and goes
        // on to retarget the draft.
        if (!showInputMethod) {
            if (getInputMethodState()) {
                setSelectInputMethod();
                return;
            }
            setSelectInputMethod();
        }
        String text = editText.getText().toString();

        // A null reply means answering the comment itself, so the target ids become 0 and the
        // nickname empty. The typed text is kept, except when the last target was a reply (mid not
        // 0) and the box still contains that reply's head text; then the draft is cleared.
        if (reply == null) {
            // 最后一次回复的内容是回复楼主
            if (mLastReplyMessage.getMid() == 0) {
                mReplyMessage.setMid(0);
                mReplyMessage.setMemberId(0);
                mReplyMessage.setNickname("");
                mReplyMessage.setText(text);
            } else {
                mReplyMessage.setMid(0);
                mReplyMessage.setMemberId(0);
                mReplyMessage.setNickname("");
                mReplyMessage.setText(StringUtils.contains(text, mLastReplyMessage.getHeadText()) ? "" : text);
            }
        } else {
            // 回复某一楼层
            if (mLastReplyMessage.getMid() == 0) {
                // Switching from the comment to a reply starts an empty draft.
                mReplyMessage.setMid(reply.id);
                mReplyMessage.setMemberId(reply.member.id);
                mReplyMessage.setNickname(reply.member.nickname);
                mReplyMessage.setText("");
            } else {
                // Switching between replies keeps the typed text only when the new reply is by the
                // same member as the last target, minus the head text for the newly set target.
                // For example, last member 7 and new member 7 keeps it, while new member 8 clears
                // it.
                mReplyMessage.setMid(reply.id);
                mReplyMessage.setNickname(reply.member.nickname);
                mReplyMessage.setMemberId(reply.member.id);
                mReplyMessage.setText(mReplyMessage.getMemberId() == mLastReplyMessage.getMemberId() ? StringUtils.removeString(text, mReplyMessage.getHeadText()) : "");
            }
        }
        // The last target is copied field by field rather than by reference, so the next call
        // compares against this target while mReplyMessage keeps changing.
        mLastReplyMessage.setMid(mReplyMessage.getMid());
        mLastReplyMessage.setText(mReplyMessage.getText());
        mLastReplyMessage.setNickname(mReplyMessage.getNickname());
        mLastReplyMessage.setMemberId(mReplyMessage.getMemberId());
        // The box is filled from the message's reply text, focused, and given a cursor at its end
        // so typing continues after any head text.
        setEditText(mReplyMessage.getReplyText());
    }

    private void setEditText(String text) {
        editText.setText(text);
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().length());
    }

    private void SetReplyText() {
        String text = editText.getText().toString();
        // Reads the box back into the draft. If the user deleted the head text, the target falls
        // back to the comment itself (ids 0) while the nickname stays. The stored text is the box
        // text minus the head text.
        if (!StringUtils.contains(text, mReplyMessage.getHeadText())) {
            mReplyMessage.setMemberId(0);
            mReplyMessage.setMid(0);
        }

        mReplyMessage.setText(StringUtils.removeString(text, mReplyMessage.getHeadText()));
    }

    public boolean isKeybord = false;

    public void setSelectInputMethod() {
        // Toggles from the flag set by the keyboard listener, so it is only as current as the last
        // state that listener reported.
        if (!isKeybord) {
            InputMethodUtils.showMethod(getContext(), editText);
        } else {
            InputMethodUtils.hideMethod(getContext(), editText);
        }
    }

    public boolean getInputMethodState() {
        return isKeybord;
    }

    private View.OnClickListener getReplyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断权限
                if (isInsideActivity()) {
                    // The box is synced first, so an edited or removed head text changes the
                    // target before sending. Text that is empty once the head text is removed is
                    // rejected with a toast.
                    SetReplyText();
                    if (TextUtils.isEmpty(mReplyMessage.getText())) {
                        MaterialToast.makeText(getContext(), "内容为空").show();
                    } else {
                        // Sent to the current comment with the target reply id, which is 0 for a
                        // reply to the comment itself.
                        ActivityApiV1.addReply(mCommentId, mReplyMessage.getText(), mReplyMessage.getMid(), getAddReplyListener());
                    }
                }
            }
        };
    }

    private RetrofitStateCallback<ResultResponse> getAddReplyListener() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                ReplyFragment.this.showLoading();
                // The keyboard is hidden when the request starts and again on success.
                InputMethodUtils.hideMethod(ReplyFragment.this.getContext(), ReplyFragment.this.getContainerView());
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                ReplyFragment.this.hideLoading();
                // The header's comment count is raised locally rather than reloaded; this same
                // object is what onBackPressed sends in the InteractEvent.
                mReplyHeader.getComment().comment_num++;
                ((EditText) ReplyFragment.this.findViewById(R.id.xi_reply_edit)).setText("");
                InputMethodUtils.hideMethod(ReplyFragment.this.getContext(), ReplyFragment.this.getContainerView());
                // Reloads the reply list so the new reply appears.
                ReplyFragment.this.onRefresh();
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                ReplyFragment.this.hideLoading();
                // On failure only the loading state is cleared and the server error is shown; the
                // box keeps its text for another try.
                MaterialToast.makeText(ReplyFragment.this.getContext(), resultResponse.error.toString()).show();
            }
        };
    }

    @Override
    public void clickHeaderCallback(SingleCommentResponse replay) {
        // Tapping the header with the keyboard open only closes it; otherwise it starts a reply to
        // the comment, which also opens the keyboard.
        if (!isActivityClose()) {
            if (getInputMethodState()) {
                setSelectInputMethod();
            } else {
                startReply(null);
            }
        }
    }

    public boolean isInsideActivity() {
        // False until the comment has loaded; after that the comment's role, visible_group and
        // organize_id are passed to CheckRole.
        return mCurCommentDetail != null && CheckRole(mCurCommentDetail.role, mCurCommentDetail.visible_group, mCurCommentDetail.organize_id);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        // The event carries the saved position and the header's comment, including any comment_num
        // increments from sent replies; the draft is saved last.
        EventBus.getDefault().post(new InteractEvent(2, mPosition, mReplyHeader.getComment()));
        saveUserText();
    }


    public void saveUserText() {
        // The box is synced into the draft first. A draft with no text and no target deletes the
        // cache entry. Anything else, even a target with empty text, is stored as JSON under the
        // comment id, and cache errors are ignored.
        SetReplyText();
        if (StringUtils.isEmpty(mReplyMessage.getText()) && mReplyMessage.getMid() == 0) {
            try {
                Cache.getInstance().deleteTextCache(ReplyFragment.class, mCommentId);
            } catch (CacheException e) {
            }
        } else {
            // These keys must match the ones getUserText reads.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("text", mReplyMessage.getText());
            jsonObject.addProperty("to_mid", mReplyMessage.getMid());
            jsonObject.addProperty("to_member_id", mReplyMessage.getMemberId());
            jsonObject.addProperty("name", mReplyMessage.getNickname());
            try {
                Cache.getInstance().saveTextCache(ReplyFragment.class, mCommentId, jsonObject.toString());
            } catch (CacheException e) {
            }
        }
    }

    public void getUserText() {
        try {
            // Any exception during lookup or parsing leaves both messages and the edit box as they
            // were.
            String json = Cache.getInstance().getTextCache(ReplyFragment.class, mCommentId);
            JSONObject object = new JSONObject(json);

            // Long.parseLong throws on non-numeric text, which aborts the whole restore.
            long to_mid = Long.parseLong(object.get("to_mid").toString());
            long to_member_id = Long.parseLong(object.get("to_member_id").toString());
            String text = object.get("text").toString();
            String name = object.get("name").toString();
            mReplyMessage.setMid(to_mid);
            mReplyMessage.setMemberId(to_member_id);
            mReplyMessage.setText(text);
            mReplyMessage.setNickname(name);
            // The last target also gets the cached values, so the next startReply compares against
            // the restored target rather than an empty one.
            mLastReplyMessage.setMid(to_mid);
            mLastReplyMessage.setMemberId(to_member_id);
            mLastReplyMessage.setText(text);
            mLastReplyMessage.setNickname(name);
            setEditText(mLastReplyMessage.getReplyText());
        } catch (Exception e) {
        }

    }
}
