/*
 * Shows the system conversation's message history as a list of activity entries, with a title-bar
 * action that clears them. onLoadData asks the RongIM client for the history, and its callback
 * turns TextMessage extras into NewActivityEntry objects through getNewList before passing the
 * result to the base list fragment. Tapping a row opens a detail screen built from that entry's
 * content. The clear action opens a confirm dialog whose confirm press deletes the messages
 * through MessageHeaderView; a successful delete empties the adapter and makes onDestroy post a
 * MessageEvent. onCreate must run before onPrepare, because it creates the adapter and the list
 * that the view setup uses.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.MessageEvent;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.adapter.NewActivityAdapter;
import io.rong.imkit.header.MessageHeaderView;
import io.rong.imkit.mode.NewActivityEntry;
import io.rong.imkit.mode.NewActivityResponse;
import io.rong.imkit.utils.GsonTools;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class NewActivityFragment extends BaseListFragment<NewActivityResponse> {

    /**
     * NewActivityFragment$$ViewInjector fills this field and sets it back to null in its reset.
     */
    @InjectView(R.id.xi_new_activity_list)
    LoadMoreListView mLoadMoreListView;

    private NewActivityAdapter mNewActivityAdapter;

    private PromptDialog mCleanDialog;
    /**
     * Holds the Boolean from the last delete callback that succeeded; a delete error leaves it
     * unchanged, and only onDestroy reads it.
     */
    private boolean isClean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_new_activity_title);

        // An empty, non-null list exists before any data loads, so the adapter and onItemClick
        // both have a list to work with.
        mListResponse = new NewActivityResponse();
        mListResponse.mNewActivityList = new ArrayList<>();
        // The adapter is given the same list object that mListResponse holds, and row positions
        // from clicks are looked up in that list.
        mNewActivityAdapter = new NewActivityAdapter(getContext(), mListResponse.mNewActivityList, R.layout.listview_new_activity);

        // The dialog is built once here and reused every time the clean menu item is pressed.
        mCleanDialog = new PromptDialog(getContext());
        mCleanDialog.setOnPromptClickListener(getCleanItemClickListener());
        mCleanDialog.setContent(getString(R.string.xs_new_activity_clean));
        mCleanDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Passes the list to the base class as its scroll view.
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setEmptyView(EmptyLayout.newInstance(mLoadMoreListView, R.mipmap.guest_no_fans, R.string.xs_no_newactivity_club_title, R.string.xs_no_newactivity_club_title));
        mLoadMoreListView.setAdapter(mNewActivityAdapter);

    }

    @Override
    protected void setListener() {
        mLoadMoreListView.setOnItemClickListener(this);
        // Load-more is turned off because onLoadData asks for the whole history in a single
        // request.
        mLoadMoreListView.removeLoadMore();
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        // android.R.id.button1 is the id given to the clean item in onCreateTitleBarMenu.
        if (item.getId() == android.R.id.button1) {
            mCleanDialog.show();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menu) {
        super.onCreateTitleBarMenu(titleBar, menu);
        titleBar.add(getResources().getString(R.string.xs_notice_clean), getResources().getColor(R.color.xc_green$FF36D68E), android.R.id.button1);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // The offset and limit arguments are ignored, and Integer.MAX_VALUE is passed as the
        // count, so each load requests the full history again.
        RongIM.getInstance().getRongIMClient().getHistoryMessages(Conversation.ConversationType.SYSTEM, "admin@app.example", -1, Integer.MAX_VALUE, getHistoryMessagesCallBack());
    }

    public RongIMClient.ResultCallback<List<Message>> getHistoryMessagesCallBack() {
        return new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                try {
                    // Any exception thrown while converting the messages is caught here, so one
                    // message whose extra cannot be parsed leaves the whole batch out of the list.
                    NewActivityFragment.super.onSuccess(getNewList(messages));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error only a toast is shown, and the list keeps what it already had.
                MaterialToast.makeText(getContext(), "读取信息失败").show();
            }
        };
    }

    /**
     * Messages that are not a TextMessage with an extra are skipped; the extra must be
     * NewActivityEntry JSON. A null or empty
     * input yields a response with an empty, non-null list.
     */
    public NewActivityResponse getNewList(List<Message> messages) {
        List<NewActivityEntry> mNewList = new ArrayList<>();
        NewActivityResponse newActivityResponse = new NewActivityResponse();
        newActivityResponse.mNewActivityList = mNewList;

        if (messages == null || messages.size() == 0) {
            return newActivityResponse;
        }
        for (Message message : messages) {
            if (!(message.getContent() instanceof TextMessage) || ((TextMessage) message.getContent()).getExtra() == null) {
                continue;
            }
            TextMessage textMessage = (TextMessage) message.getContent();
            String json = textMessage.getExtra().toString();
            long sendTime = message.getSentTime();
            // The sent time is taken from the Message, not from the JSON, and it overwrites any
            // sendTime the parse produced.
            NewActivityEntry newActivityEntry = GsonTools.getPerson(json, NewActivityEntry.class);
            newActivityEntry.sendTime = sendTime;
            mNewList.add(newActivityEntry);
        }
        return newActivityResponse;
    }


    public PromptDialog.OnPromptClickListener getCleanItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                // Only which == 1 starts the delete, and any press dismisses the dialog.
                switch (which) {
                    case 1:
                        MessageHeaderView.deleteMessages("admin@app.example", new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean bool) {
                                // The delete runs asynchronously, so isClean and the adapter
                                // change only once this callback arrives, possibly after the
                                // dialog has closed.
                                isClean = bool;
                                if (bool) {
                                    mNewActivityAdapter.clear();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        break;
                }
                dialog.dismiss();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isClean) {
            // The event is posted only when the last delete reported true, so leaving without a
            // successful clear posts nothing.
            EventBus.getDefault().post(new MessageEvent(2));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mListResponse's list directly, so that list must stay in the same order
        // as the rows shown.
        NewActivityEntry newActivityEntry = mListResponse.mNewActivityList.get(position);

        // The entry's type is turned into a String with + "" because DetailsEntry takes it in that
        // form.
        UIHelper.showActivity(getContext(), new DetailsEntry(newActivityEntry.content.native_h5, newActivityEntry.content.url, newActivityEntry.content.id, newActivityEntry.content.type + ""));
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Refreshes this fragment's own adapter after the base class update, then makes the list
        // visible.
        mNewActivityAdapter.notifyDataSetChanged();
        mLoadMoreListView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_new_activity;
    }
}
