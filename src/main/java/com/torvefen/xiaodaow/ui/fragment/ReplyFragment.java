/*
 * Shows the replies to one comment as a paged list under a header, and lets the user post a reply
 * either to the comment or to a chosen reply. Loading has two steps: onLoadData first asks the
 * header to load, and only after setStart(true) does the next call fetch the reply list. The send
 * button posts through ActivityApiV1, and a successful post clears the input and reloads the list.
 * Long-pressing a previewed photo opens a one-item dialog that saves the bitmap to the gallery. A
 * title-bar item leading to the interact screen exists only for a non-zero interact state, and it
 * stays disabled until data or an empty state arrives.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;

import com.assur.multiphotopicker.preview.PreviewPhoto;
import com.assur.multiphotopicker.util.PictureUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ReplyAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.header.ReplyHeader;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ReplayListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SingleCommentResponse;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.model.entry.Replay;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InteractFragment;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ReplyFragment extends BaseListFragment<ReplayListResponse> implements ReplyHeader.ReplyHeaderListener {


    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ReplyFragment:";
    @InjectView(R.id.xi_reply_edit_layout)
    SoftKeyboardListenerLayout mSoftKeyboardListenerLayout;
    @InjectView(R.id.xi_reply_listview)
    LoadMoreListView mReplyList;
    private ReplyAdapter mReplyAdapter;
    public ReplyHeader mReplyHeader;
    /**
     * One-shot flag: setStart sets it, and the next onLoadData clears it and fetches the reply
     * list instead of loading the header.
     */
    private boolean isStart = false;
    private long mActId;
    private int mState;
    private String mInteractId;
    /**
     * Whether the soft keyboard is shown, as reported by the keyboard layout listener; startReply
     * and startSelf use it to toggle the keyboard.
     */
    private boolean isKeybord = false;
    /**
     * Prefix placed in the input for the current reply target; it is empty when replying to the
     * comment itself.
     */
    private String mReplyMember;
    /**
     * Reply chosen in onItemClick; its id is sent as the parent only while the prefix is still
     * intact.
     */
    private Replay mToReplay;
    /**
     * Stays null when the interact state is 0, because the item is then never created.
     */
    private MenuItem mFollowMenu;

    @Override
    protected void parserParams(Bundle arg) {
        mActId = arg.getLong("act_id");
        mState = arg.getInt("interact_state");
        mInteractId = arg.getString("interact_id");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_reply;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        getReuseActivity().setIsTouchEvent(true);

        setTitle(R.string.xs_reply_title);

        // The reply list is created empty here so that the adapter and updataHeader have a list
        // before the first load.
        mListResponse = new ReplayListResponse();
        mListResponse.mReplays = new ArrayList<Replay>();

        mPreviewPhoto = new PreviewPhoto(getContext());
        mPreviewPhoto.setLongListener(getPreviewLongListener());

        mReplyHeader = new ReplyHeader(this, mPreviewPhoto);
        mReplyAdapter = new ReplyAdapter(this, mListResponse.mReplays, R.layout.listview_reply, mReplyHeader);

        mPhotosDialog = new ListItemDialog(getContext());
        // There is a single action, so index 0 in the dialog callback means save.
        mPhotosDialog.addAction(new String[]{getString(R.string.xs_save)});
        mPhotosDialog.setOnDialogItemClickListener(getPhotosItemClickListener());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        mSupperScrollView = mReplyList;
        // onItemClick treats list position 0 as this header and shifts every reply position by
        // one.
        mReplyHeader.attachToParent(mReplyList);
        mReplyList.setAdapter(mReplyAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mReplyList.setOnLoadMoreListener(this);
        mReplyList.setOnItemClickListener(this);
        // The send button reads the input and posts it through the listener from getReplyListener.
        this.mViewHolder.setOnClickListener(R.id.xi_reply_send, getReplyListener());

        mReplyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every change in scroll state, including the start of a drag, closes the
                // keyboard.
                InputMethodUtils.hideMethod(getContext(), mViewHolder.getView(R.id.xi_reply_edit));
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mSoftKeyboardListenerLayout.setOnKeyboardStateChangedListener(new SoftKeyboardListenerLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int stateChanged) {
                // -3: keyboard shown, -2: keyboard hidden
                switch (stateChanged) {
                    case -3:
                        isKeybord = true;
                        break;
                    case -2:
                        isKeybord = false;
                        break;
                }
            }
        });
    }


    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);

        if (item.getId() == android.R.id.button1) {
            Bundle arg = new Bundle();
            arg.putString("act_id", mInteractId);
            jumpFragment(InteractFragment.class, arg);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menuContainer) {
        super.onCreateTitleBarMenu(titleBar, menuContainer);
        if (mState != 0) {
            titleBar.add(R.string.xs_reply_menu, android.R.id.button1);
            mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
            // Stays disabled until setFollowMenu runs after a successful load or an empty state.
            mFollowMenu.setEnabled(false);
        }
    }

    private PreviewPhoto.onLongListener getPreviewLongListener() {
        return new PreviewPhoto.onLongListener() {
            @Override
            public void onLongListener(Bitmap bit) {
                mPhotosDialog.show();
                // The bitmap is kept for the save action chosen in the dialog.
                tempBitmap = bit;
            }
        };
    }

    private ListItemDialog mPhotosDialog;

    private PreviewPhoto mPreviewPhoto;

    private Bitmap tempBitmap;

    public ListItemDialog.OnDialogItemClickListener getPhotosItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog masterDialog, String get, int index) {
                masterDialog.dismiss();
                if (index == 0) {
                    // Saves the long-pressed bitmap to the gallery and reports success or failure
                    // with a toast.
                    PictureUtils.galleryAddPic(getContext(), tempBitmap, new PictureUtils.PictureListener() {
                        @Override
                        public void onComplete() {
                            MaterialToast.makeText(getContext(), R.string.xs_photo_ok).show();
                        }

                        @Override
                        public void onError() {
                            MaterialToast.makeText(getContext(), R.string.xs_edit_save_error).show();
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so position 3, for example, maps to reply index 2.
        if (position != 0) {
            startReply(mListResponse.mReplays.get(position - 1));
        }
    }

    private void startReply(Replay replay) {
        mToReplay = replay;
        EditText editext = mViewHolder.getView(R.id.xi_reply_edit);
        // Opens the keyboard when it was last reported hidden and closes it when it was reported
        // shown.
        if (!isKeybord) {
            InputMethodUtils.openKeybord(editext, getContext());
        } else {
            InputMethodUtils.closeKeybord(editext, getContext());
        }

        // The prefix names the target member; the send handler later strips it and posts with this
        // reply's id as the parent.
        mReplyMember = "回复 " + replay.member.nickname + ": ";
        editext.setText(mReplyMember);
        // Puts the cursor after the prefix so that typing continues the reply.
        editext.setSelection(editext.getText().toString().length());
    }

    private void startSelf() {
        EditText editext = mViewHolder.getView(R.id.xi_reply_edit);
        if (!isKeybord) {
            InputMethodUtils.openKeybord(editext, getContext());
        } else {
            InputMethodUtils.closeKeybord(editext, getContext());
        }
        // An empty prefix makes the send handler post with parent id 0, which is a reply to the
        // comment itself.
        mReplyMember = "";
        editext.setText(mReplyMember);
        editext.setSelection(editext.getText().toString().length());
    }

    private View.OnClickListener getReplyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ((EditText) mViewHolder.getView(R.id.xi_reply_edit)).getText().toString();
                // Empty input is rejected before any request is made.
                if (TextUtils.isEmpty(content)) {
                    MaterialToast.makeText(getContext(), "内容为空").show();
                    return;
                }

                // A reply target is used only while the text still starts with the prefix. Only
                // the leading prefix is removed. If nothing
                // remains, nothing is sent.
                if (!TextUtils.isEmpty(mReplyMember) && content.startsWith(mReplyMember)) {
                    // For example, prefix "X: " with text "X: hi" leaves "hi", posted with
                    // mToReplay.id; if the user altered the prefix, the whole text is posted with
                    // parent 0.
                    content = content.substring(mReplyMember.length());
                    if (content == null || content.equals("")) {
                        MaterialToast.makeText(getContext(), "内容为空").show();
                        return;
                    }
                    ActivityApiV1.addReply(mActId, content, mToReplay.id, getAddReplyListener());
                } else {
                    ActivityApiV1.addReply(mActId, content, 0L, getAddReplyListener());
                }
            }
        };
    }

    private RetrofitCallback<ResultResponse> getAddReplyListener() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
                // The keyboard is hidden as soon as the request starts.
                InputMethodUtils.hideMethod(getContext(), getContainerView());
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                hideLoading();
                // Only status 1 counts as posted; any other status just ends the loading state
                // without a message.
                if (resultResponse.status == 1) {
                    addReplyOk();
                }
            }

            @Override
            protected void onFailure(RetrofitError error) {
                hideLoading();
                // Every request failure is reported as no network.
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
            }
        };
    }

    private void addReplyOk() {
        ((EditText) mViewHolder.getView(R.id.xi_reply_edit)).setText("");
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        MaterialToast.makeText(getContext(), "回复成功").show();
        // Sets the reload limit to one more than the current adapter count, for example 10 becomes
        // 11, so that the reload can include the new reply.
        mAllLimit = mReplyAdapter.getCount() + 1;
        refreshReload();
        updataHeader();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The photo preview gets each key first; if it consumes the key, the fragment never
        // handles it.
        if (mPreviewPhoto.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The flag is used up here, so each list fetch needs a new setStart(true); without one,
        // the header is loaded instead.
        if (isStart) {
            isStart = false;
            ActivityApiV1.getCommentReplyList(mActId, offset, limit, getCallback());
        } else {
            mReplyHeader.onLoadData(mActId);
        }
    }

    @Override
    public void onSuccess(ReplayListResponse response) throws Exception {
        super.onSuccess(response);
        // After each page arrives, refreshes the header's empty marker and enables the title-bar
        // item.
        updataHeader();
        setFollowMenu(true);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mReplyAdapter.notifyDataSetChanged();
        // The list is shown once data has been applied to it.
        mReplyList.setVisibility(View.VISIBLE);
    }

    public void updataHeader() {
        // The empty marker is visible only when no replies are loaded.
        mReplyHeader.setReplyEmpty(mListResponse.mReplays.size() == 0 ? View.VISIBLE : View.GONE);
    }


    public List<Replay> getListResponse() {
        return mListResponse.mReplays;
    }

    @Override
    public void clickHeaderCallback(SingleCommentResponse item) {
        // A header click starts a reply to the comment itself and clears any reply-target prefix.
        startSelf();
    }


    // state 1 hides the empty view, otherwise it shows the no-comment message
    public void setState(int state) {
        if (state == 1) {
            mViewHolder.setVisibility(R.id.xi_loading_empty, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_loading_empty, View.VISIBLE);
            mViewHolder.setText(R.id.xi_loading_empty_text, R.string.xs_none_comment_error);
            // An empty result also enables the title-bar item.
            setFollowMenu(true);
        }
    }

    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    public void setFollowMenu(boolean isMenu) {
        // the menu only exists when the interact state is not 0
        if (mFollowMenu != null) {
            mFollowMenu.setEnabled(true);
        }
    }

    @Override
    protected void onGoBack() {
        super.onGoBack();
    }
}
