// Stands in for the RongCloud IM SDK (IMLib): the client. It keeps every conversation in memory on
// this device, with no network: connecting names the user, sent and inserted messages are stored per
// user, and the conversation list, history and unread counts are computed from what was stored.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * All callbacks and listeners run on the main thread, after the call that caused them returns.
 * Every call but connect needs a connected user and otherwise reports ErrorCode.NOT_CONNECTED.
 */
public class RongIMClient implements ErrorCodes {

    /**
     * The older name of the conversation types: RongIMClient.ConversationType.GROUP is
     * Conversation.ConversationType.GROUP.
     */
    public static final class ConversationType {
        public static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
        public static final Conversation.ConversationType DISCUSSION = Conversation.ConversationType.DISCUSSION;
        public static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;
        public static final Conversation.ConversationType CHATROOM = Conversation.ConversationType.CHATROOM;
        public static final Conversation.ConversationType CUSTOMER_SERVICE = Conversation.ConversationType.CUSTOMER_SERVICE;
        public static final Conversation.ConversationType SYSTEM = Conversation.ConversationType.SYSTEM;

        private ConversationType() {
        }
    }

    /**
     * The older user info, built from a portrait URL string.
     */
    public static class UserInfo extends io.rong.imlib.model.UserInfo {
        public UserInfo(String userId, String name, String portraitUrl) {
            super(userId, name, portraitUrl == null ? null : Uri.parse(portraitUrl));
        }
    }

    public static abstract class ResultCallback<T> implements ErrorCodes {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /**
         * Called instead of onError when the token names no user.
         */
        public void onTokenIncorrect() {
            onError(ErrorCode.TOKEN_INCORRECT);
        }
    }

    public static abstract class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public static abstract class OperationCallback implements ErrorCodes {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback implements ErrorCodes {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more received messages follow this one in the same batch
         */
        boolean onReceived(Message message, int left);
    }

    /** What one user has on this device. */
    private static class Store {
        final List<Message> messages = new ArrayList<>();
        final Set<String> topKeys = new HashSet<>();
        final Set<String> removedKeys = new HashSet<>();
        final Map<String, Conversation.ConversationNotificationStatus> statuses = new HashMap<>();
        final Map<String, String> titles = new HashMap<>();
        final Map<String, Discussion> discussions = new HashMap<>();
        final Set<String> chatRooms = new HashSet<>();
    }

    private static RongIMClient sInstance;

    private final Map<String, Store> mStores = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mCurrentUserId;
    private int mNextMessageId = 1;
    private int mNextDiscussionId = 1;
    private OnReceiveMessageListener mReceiveMessageListener;
    private OnReceiveMessageListener mKitListener;

    public static synchronized RongIMClient getInstance() {
        if (sInstance == null) {
            sInstance = new RongIMClient();
        }
        return sInstance;
    }

    /**
     * The token names the user: for "rong-&lt;userId&gt;-&lt;secret&gt;" (the form the replacement
     * server issues) the part between the first and the last dash, for any other token the whole
     * token. An empty token calls onTokenIncorrect.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        if (TextUtils.isEmpty(token)) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return client;
        }
        int first = token.indexOf('-');
        int last = token.lastIndexOf('-');
        final String userId = first >= 0 && last > first + 1 ? token.substring(first + 1, last) : token;
        synchronized (client) {
            client.mCurrentUserId = userId;
            if (!client.mStores.containsKey(userId)) {
                client.mStores.put(userId, new Store());
            }
        }
        client.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().mReceiveMessageListener = listener;
    }

    /** The kit's own listener (IMKit posting received messages to its views), heard beside the app's one. */
    public static void setKitReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().mKitListener = listener;
    }

    /**
     * Ends the session; the user's conversations stay on the device for the next connect.
     */
    public synchronized void disconnect() {
        mCurrentUserId = null;
    }

    public synchronized String getCurrentUserId() {
        return mCurrentUserId;
    }

    // ---- sending and storing ----

    /**
     * Stores the message as sent by the current user. A content type whose MessageTag does not
     * persist it (SuspendMessage) is not stored; its callback still reports success with id -1.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, final SendMessageCallback callback) {
        final Message message;
        final ErrorCode error;
        synchronized (this) {
            Store store = store();
            if (store == null || type == null || TextUtils.isEmpty(targetId) || content == null) {
                message = null;
                error = store == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR;
            } else {
                message = newMessage(type, targetId, mCurrentUserId, content, Message.MessageDirection.SEND);
                message.setSentStatus(Message.SentStatus.SENT);
                message.setRead(true);
                if (isPersisted(content)) {
                    store.messages.add(message);
                    store.removedKeys.remove(key(type, targetId));
                } else {
                    message.setMessageId(-1);
                }
                error = null;
            }
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess(message.getMessageId());
                    } else {
                        callback.onError(-1, error);
                    }
                }
            });
        }
        return message;
    }

    /**
     * Stores a message in a conversation without sending it. A sender other than the current user
     * makes it a received, unread message, and the kit's and the app's receive listeners hear of it.
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final ResultCallback<Message> callback) {
        final Message message;
        final ErrorCode error;
        synchronized (this) {
            Store store = store();
            if (store == null || type == null || TextUtils.isEmpty(targetId) || content == null) {
                message = null;
                error = store == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR;
            } else {
                String sender = senderUserId == null ? mCurrentUserId : senderUserId;
                boolean mine = sender.equals(mCurrentUserId);
                message = newMessage(type, targetId, sender, content,
                        mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                message.setSentStatus(mine ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
                message.setRead(mine);
                store.messages.add(message);
                store.removedKeys.remove(key(type, targetId));
                error = null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (OnReceiveMessageListener listener : Arrays.asList(mKitListener, mReceiveMessageListener)) {
                    if (listener != null && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        listener.onReceived(message, 0);
                    }
                }
            }
        });
    }

    // ---- reading ----

    /**
     * Messages of one conversation, newest first: those older than oldestMessageId (or the newest
     * ones when it is -1 or 0), at most count of them.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                result = new ArrayList<>();
                List<Message> all = messagesOf(store, type, targetId);
                for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message message = all.get(i);
                    if (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId) {
                        result.add(message);
                    }
                }
            }
        }
        deliver(callback, result);
    }

    /**
     * The user's conversations of the given types (all types when none are given), pinned ones
     * first, then by the time of their latest message, newest first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        List<Conversation> result;
        synchronized (this) {
            result = store() == null ? null : conversations(types);
        }
        deliver(callback, result);
    }

    /**
     * Unread received messages over all conversations; 0 when no user is connected.
     */
    public synchronized int getTotalUnreadCount() {
        Store store = store();
        if (store == null) {
            return 0;
        }
        int count = 0;
        for (Message message : store.messages) {
            if (isUnread(message)) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getUnreadCount(Conversation.ConversationType type, String targetId) {
        Store store = store();
        if (store == null) {
            return 0;
        }
        int count = 0;
        for (Message message : messagesOf(store, type, targetId)) {
            if (isUnread(message)) {
                count++;
            }
        }
        return count;
    }

    // ---- changing stored messages ----

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        Boolean result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                for (Message message : messagesOf(store, type, targetId)) {
                    message.setRead(true);
                }
                result = true;
            }
        }
        deliver(callback, result);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Boolean result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                store.messages.removeAll(messagesOf(store, type, targetId));
                result = true;
            }
        }
        deliver(callback, result);
    }

    public void deleteMessages(int[] messageIds) {
        deleteMessages(messageIds, null);
    }

    /**
     * Removes the messages with these ids; true when at least one was found, and then
     * Event.MessageDeleteEvent is posted on the kit's event bus, so open message lists drop them.
     */
    public void deleteMessages(final int[] messageIds, ResultCallback<Boolean> callback) {
        Boolean result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                boolean found = false;
                for (int id : messageIds) {
                    Message message = find(store, id);
                    if (message != null) {
                        store.messages.remove(message);
                        found = true;
                    }
                }
                result = found;
            }
        }
        if (Boolean.TRUE.equals(result)) {
            post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Event.MessageDeleteEvent(messageIds));
                }
            });
        }
        deliver(callback, result);
    }

    /**
     * Keeps an extra string on a stored message; false when no message has this id.
     */
    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        Boolean result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                Message message = find(store, messageId);
                if (message != null) {
                    message.setExtra(extra);
                }
                result = message != null;
            }
        }
        deliver(callback, result);
    }

    // ---- conversations ----

    /**
     * Takes the conversation off the list; its messages stay, and a new message brings it back.
     */
    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        Store store = store();
        if (store == null) {
            return false;
        }
        store.removedKeys.add(key(type, targetId));
        store.topKeys.remove(key(type, targetId));
        return true;
    }

    public synchronized boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        Store store = store();
        if (store == null) {
            return false;
        }
        if (isTop) {
            store.topKeys.add(key(type, targetId));
        } else {
            store.topKeys.remove(key(type, targetId));
        }
        return true;
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                store.statuses.put(key(type, targetId), status);
                result = status;
            }
        }
        deliver(callback, result);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                result = statusOf(store, key(type, targetId));
            }
        }
        deliver(callback, result);
    }

    /**
     * Makes a discussion of the current user and the given users; its id is new on this device.
     */
    public void createDiscussion(String name, List<String> userIds, CreateDiscussionCallback callback) {
        String result = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                List<String> members = new ArrayList<>(userIds);
                if (!members.contains(mCurrentUserId)) {
                    members.add(0, mCurrentUserId);
                }
                result = "discussion-" + mNextDiscussionId++;
                store.discussions.put(result, new Discussion(result, name, members));
                store.titles.put(key(Conversation.ConversationType.DISCUSSION, result), name);
            }
        }
        deliver(callback, result);
    }

    public synchronized Discussion getDiscussion(String discussionId) {
        Store store = store();
        return store == null ? null : store.discussions.get(discussionId);
    }

    /**
     * Joins a chat room; nobody else is in it on this device, so there are no earlier messages to
     * pull and defMessageCount has nothing to fetch.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        boolean joined;
        synchronized (this) {
            Store store = store();
            joined = store != null;
            if (joined) {
                store.chatRooms.add(chatRoomId);
            }
        }
        deliver(callback, joined);
    }

    /**
     * Leaving a chat room also drops its messages, as chat rooms keep none.
     */
    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        boolean quit;
        synchronized (this) {
            Store store = store();
            quit = store != null;
            if (quit) {
                store.chatRooms.remove(chatRoomId);
                store.messages.removeAll(messagesOf(store, Conversation.ConversationType.CHATROOM, chatRoomId));
            }
        }
        deliver(callback, quit);
    }

    // ---- helpers ----

    private Store store() {
        return mCurrentUserId == null ? null : mStores.get(mCurrentUserId);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private Message newMessage(Conversation.ConversationType type, String targetId, String sender,
                               MessageContent content, Message.MessageDirection direction) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(mNextMessageId++);
        message.setSenderUserId(sender);
        message.setMessageDirection(direction);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag != null) {
            message.setObjectName(tag.value());
        }
        return message;
    }

    private static boolean isPersisted(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    /** A received message not yet read whose type counts (MessageTag flag bit 2). */
    private static boolean isUnread(Message message) {
        if (message.isRead() || message.getMessageDirection() != Message.MessageDirection.RECEIVE) {
            return false;
        }
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & 2) != 0;
    }

    private static List<Message> messagesOf(Store store, Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Message message : store.messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                result.add(message);
            }
        }
        return result;
    }

    private static Message find(Store store, int messageId) {
        for (Message message : store.messages) {
            if (message.getMessageId() == messageId) {
                return message;
            }
        }
        return null;
    }

    private static Conversation.ConversationNotificationStatus statusOf(Store store, String key) {
        Conversation.ConversationNotificationStatus status = store.statuses.get(key);
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    private List<Conversation> conversations(Conversation.ConversationType... types) {
        Store store = store();
        Set<Conversation.ConversationType> wanted = new HashSet<>();
        Collections.addAll(wanted, types);
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        for (Message message : store.messages) {
            String key = key(message.getConversationType(), message.getTargetId());
            if (store.removedKeys.contains(key)
                    || (!wanted.isEmpty() && !wanted.contains(message.getConversationType()))) {
                continue;
            }
            Conversation conversation = byKey.get(key);
            if (conversation == null) {
                conversation = new Conversation();
                conversation.setConversationType(message.getConversationType());
                conversation.setTargetId(message.getTargetId());
                conversation.setConversationTitle(store.titles.get(key));
                conversation.setTop(store.topKeys.contains(key));
                conversation.setNotificationStatus(statusOf(store, key));
                byKey.put(key, conversation);
            }
            // Messages are kept in the order they were stored, so the last one seen is the latest.
            conversation.setLatestMessageId(message.getMessageId());
            conversation.setLatestMessage(message.getContent());
            conversation.setSenderUserId(message.getSenderUserId());
            conversation.setSentTime(message.getSentTime());
            conversation.setReceivedTime(message.getReceivedTime());
            if (isUnread(message)) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        List<Conversation> result = new ArrayList<>(byKey.values());
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return a.getLatestMessageId() > b.getLatestMessageId() ? -1
                        : a.getLatestMessageId() < b.getLatestMessageId() ? 1 : 0;
            }
        });
        return result;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /** Success with the result, or NOT_CONNECTED when the result is null. */
    private <T> void deliver(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    private void deliver(final OperationCallback callback, final boolean success) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }
}
