package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvefen.xiaodaow.helper.event.MessageEvent;

import io.rong.imkit.event.ChangeUnreadEvent;
import io.rong.imkit.header.MessageHeaderView;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * The conversation list of the Messages tab: the rows of the three system senders (information,
 * notices, new activities, see MessageHeaderView) sit in the list's header, the user's private,
 * group and discussion chats below them.
 */
public class ConversationListFragmentWrap extends ConversationListFragment {

    private MessageHeaderView mMessageHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) super.onCreateView(inflater, container, savedInstanceState);
        mMessageHeaderView = new MessageHeaderView(this);
        mMessageHeaderView.setData();
        mMessageHeaderView.attachToParent(listView);
        return listView;
    }

    @Override
    protected Conversation.ConversationType[] getConversationTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION};
    }

    /**
     * Reloads the chats, and the header rows from the system senders' conversations.
     */
    @Override
    public void resetData() {
        super.resetData();
        if (mMessageHeaderView == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    mMessageHeaderView.loadHistoryConversation(conversation);
                }
                mMessageHeaderView.updataHistoryConversation();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.SYSTEM);
    }

    /**
     * Positions count the header row; the chats start after it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0) {
            super.onItemClick(parent, view, index, id);
        }
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        super.onEventMainThread(event);
        Message message = event.getMessage();
        if (mMessageHeaderView != null && message != null
                && message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            mMessageHeaderView.updataInformation(message);
        }
    }

    /**
     * A system sender's messages were read where they are shown: its row's count goes.
     */
    public void onEventMainThread(ChangeUnreadEvent event) {
        if (mMessageHeaderView != null && event.getUnread() == 0) {
            mMessageHeaderView.clearMessagesUnreadStatus(event.getTargetId(), event.getType());
        }
    }

    /**
     * The notices (1) or the new activities (2) were cleared: their row goes back to its default
     * text.
     */
    public void onEventMainThread(MessageEvent event) {
        if (mMessageHeaderView != null && (event.getEventId() == MessageHeaderView.NOTICE_POSTION
                || event.getEventId() == MessageHeaderView.NEW_ACTIVITY_POSTION)) {
            mMessageHeaderView.cleanMessage(event.getEventId());
        }
    }
}
