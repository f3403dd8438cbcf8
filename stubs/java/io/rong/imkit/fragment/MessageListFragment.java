// Stands in for the RongCloud IM SDK (IMKit): the list of the messages of one conversation, oldest
// first, kept up to date as messages are sent, received and deleted.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MessageListFragment extends UriFragment {

    /** Made in onCreate; a subclass may put its own adapter here before the view is made. */
    private MessageListAdapter mAdapter;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new MessageListAdapter(getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(mAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return MessageListFragment.this.onItemLongClick(getActivity(), view, mAdapter.getItem(position));
            }
        });
        return listView;
    }

    /** Loads the conversation's messages and marks them read. */
    @Override
    protected void initFragment(Uri uri) {
        mConversationType = typeOf(uri);
        mTargetId = uri.getQueryParameter("targetId");
        // This stub loads the whole history in one call, from the newest message (id -1) with a
        // count of Integer.MAX_VALUE, while the kit's message list loads history a page at a time
        // as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        mAdapter.clear();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            mAdapter.add(UIMessage.obtain(messages.get(i)));
                        }
                        mAdapter.notifyDataSetChanged();
                        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                    }
                });
    }

    /** A long press on a message; true when handled. */
    public boolean onItemLongClick(Context context, View view, UIMessage message) {
        return false;
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        if (append(event.getMessage())) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    public void onEventMainThread(Event.OnMessageSendEvent event) {
        append(event.getMessage());
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        for (int id : event.getMessageIds()) {
            for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                if (mAdapter.getItem(i).getMessageId() == id) {
                    mAdapter.remove(i);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean append(Message message) {
        if (message == null || message.getConversationType() != mConversationType
                || !message.getTargetId().equals(mTargetId)) {
            return false;
        }
        mAdapter.add(UIMessage.obtain(message));
        mAdapter.notifyDataSetChanged();
        return true;
    }
}
