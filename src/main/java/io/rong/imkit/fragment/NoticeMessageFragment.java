/*
 * Shows the system notices of one sender, read from the IM client's local history rather than from
 * a server. The sender id comes from the launch arguments. onLoadData asks the IM client for
 * recent messages of that SYSTEM conversation, and the callback turns text messages whose extra
 * holds a notice into NoticeMessage items, adds them to mListResponse and hands it to the base
 * list class. A title-bar item opens a confirm dialog that deletes the sender's messages and
 * empties the adapter when the delete reports true.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.adapter.NoticeMessageAdapter;
import io.rong.imkit.header.MessageHeaderView;
import io.rong.imkit.mode.NoticeMessageResponse;
import io.rong.imkit.mode.notice.NoticeMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseListFragment<NoticeMessageResponse> {
    /**
     * Bundle key for the sender id; parserParams throws if the arguments do not contain it.
     */
    public final static String ARG_NOTICE_FROM = "notice.from";

    public final static String NOTICE_FROM_XDW = "team@app.example";
    public final static String NOTICE_FROM_SERVICE = "service@app.example";
    public final static String NOTICE_FROM_ADMIN = "admin@app.example";

    /**
     * Number of history messages requested per load; the offset and limit that the base class
     * passes to onLoadData are not used.
     */
    private final static int MAX_LIMIT = 30;

    /**
     * Sender whose SYSTEM conversation is read and cleared; parserParams replaces this default
     * with the argument value.
     */
    private String noticeFrom = NOTICE_FROM_SERVICE;

    /**
     * Holds the raw messages of the last successful load that returned a non-null list.
     */
    private List<Message> messageList = new ArrayList<>();

    private PromptDialog mCleanDialog;

    /**
     * Last result reported by the delete call; the adapter is cleared only when it is true.
     */
    private boolean isClean;

    @InjectView(R.id.xi_notice_list)
    LoadMoreListView mLoadMoreListView;
    private NoticeMessageAdapter mNoticeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_notice_title);
        mListResponse = new NoticeMessageResponse();
        // The adapter is given mListResponse's list, and getNoticeMessageList later adds notices
        // through the same getListResponse() call on this response object.
        mNoticeAdapter = new NoticeMessageAdapter(getContext(), mListResponse.getListResponse());
        mCleanDialog = new PromptDialog(getContext());
        mCleanDialog.setOnPromptClickListener(getCleanItemClickListener());
        mCleanDialog.setContent(getString(R.string.xs_notice_clean_context));
        // Two actions are added in the order cancel, then ok; the click listener treats position 1
        // as confirm.
        mCleanDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Hands this list view to the base class as its scrolling view.
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setEmptyView(EmptyLayout.newInstance(mLoadMoreListView,
                R.mipmap.guest_no_fans, R.string.xs_no_notice_title, R.string.xs_no_notice_title));
        mLoadMoreListView.setAdapter(mNoticeAdapter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        noticeFrom = arg.getString(ARG_NOTICE_FROM);

        if (noticeFrom == null) {
            // A missing sender fails at once instead of falling back to the default sender.
            throw new IllegalArgumentException("无效的参数");
        }
    }

    @Override
    protected void setListener() {
        mLoadMoreListView.setOnItemClickListener(this);
        // Load-more is removed, so only the single batch that onLoadData fetches is shown.
        mLoadMoreListView.removeLoadMore();
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the id that onCreateTitleBarMenu gives the clean item.
        if (menuItem.getId() == android.R.id.button1) {
            mCleanDialog.show();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(getResources().getString(R.string.xs_notice_clean),
                getResources().getColor(R.color.xc_green$FF36D68E), android.R.id.button1);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Requests up to MAX_LIMIT (30) messages of the SYSTEM conversation with noticeFrom,
        // passing -1 as the message-id argument; results arrive in the callback built by
        // getHistoryMessagesCallBack.
        RongIM.getInstance().getRongIMClient().getHistoryMessages(
                Conversation.ConversationType.SYSTEM, noticeFrom, -1, MAX_LIMIT,
                getHistoryMessagesCallBack());
    }

    public RongIMClient.ResultCallback<List<Message>> getHistoryMessagesCallBack() {
        return new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // A null result leaves messageList as it was but is still passed on for
                // conversion, which then returns the current response unchanged.
                if (messages != null) {
                    messageList.clear();
                    messageList.addAll(messages);
                }
                // Any conversion error is printed and swallowed, so the list is not updated for
                // this load.
                try {
                    NoticeMessageFragment.super.onSuccess(getNoticeMessageList(messages));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On failure only a toast is shown, and the base list class is not called.
                MaterialToast.makeText(getContext(), "读取信息失败").show();
            }
        };
    }

    /**
     * Keeps only TextMessage contents, parses each extra into a NoticeMessage, stamps it with the
     * message's sent time and adds it to mListResponse's list, skipping extras that parse to null.
     * For example, three messages (an image, a text whose extra parses to null and a text with a
     * valid notice) add one item. A null or empty input returns mListResponse untouched.
     */
    public NoticeMessageResponse getNoticeMessageList(List<Message> messages) {
        NoticeMessageResponse mListResponse = this.mListResponse;
        if (messages != null && messages.size() != 0) {
            for (Message msg : messages) {
                if (!(msg.getContent() instanceof TextMessage)) {
                    continue;
                }
                TextMessage textMessage = (TextMessage) msg.getContent();

                NoticeMessage noticeMessage = NoticeMessage.getNoticeMessage(textMessage.getExtra());
                if (noticeMessage != null) {
                    noticeMessage.setAddtime(msg.getSentTime());
                    mListResponse.getListResponse().add(noticeMessage);
                }
            }
            mListResponse = this.mListResponse;
        }
        return mListResponse;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_notice;
    }

    public PromptDialog.OnPromptClickListener getCleanItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // Position 1 is the second action, ok; any other position just closes the dialog.
                switch (position) {
                    case 1:
                        // Deletes the messages of the sender held in noticeFrom.
                        MessageHeaderView.deleteMessages(noticeFrom, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                isClean = aBoolean;

                                if(isClean){
                                    mNoticeAdapter.clear();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                }
                // Runs for every position, right after the delete request is started rather than
                // after it completes.
                dialog.dismiss();
            }
        };
    }
}
