// Stands in for the RongCloud IM SDK (IMKit): a conversation as the conversation list shows it.
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private String senderId;
    private boolean isTop;
    private int unReadMessageCount;
    private MessageContent messageContent;
    private Spannable conversationContent;
    private long uiConversationTime;
    private Conversation.ConversationNotificationStatus notificationStatus =
            Conversation.ConversationNotificationStatus.NOTIFY;

    /**
     * This stub ignores gatherState, while the kit uses it for rows that gather all conversations
     * of one type.
     */
    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.conversationTitle = conversation.getConversationTitle();
        ui.senderId = conversation.getSenderUserId();
        ui.isTop = conversation.isTop();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.messageContent = conversation.getLatestMessage();
        ui.uiConversationTime = conversation.getSentTime();
        ui.notificationStatus = conversation.getNotificationStatus();
        ui.conversationContent = ui.buildConversationContent(ui);
        return ui;
    }

    /**
     * A conversation of one message. The unread count starts at 0; the caller adds the message
     * when it counts.
     */
    public static UIConversation obtain(Message message, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = message.getConversationType();
        ui.targetId = message.getTargetId();
        ui.senderId = message.getSenderUserId();
        ui.messageContent = message.getContent();
        ui.uiConversationTime = message.getSentTime();
        return ui;
    }

    /** The summary of the conversation's latest message. */
    public Spannable buildConversationContent(UIConversation conversation) {
        RongContext context = RongContext.getInstance();
        if (context == null) {
            return new SpannableString("");
        }
        return context.getContentSummary(conversation.getMessageContent());
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    /** The name the conversation is shown under: the one the kit knows, else the target id. */
    public String getConversationTitle() {
        String name = getKnownTitle();
        return name != null ? name : targetId;
    }

    /**
     * The stored title, else the name of the group, discussion or user the conversation is with,
     * when the kit knows it.
     */
    private String getKnownTitle() {
        if (conversationTitle != null) {
            return conversationTitle;
        }
        RongContext context = RongContext.getInstance();
        if (conversationType == Conversation.ConversationType.GROUP && context != null) {
            Group group = context.getGroupInfo(targetId);
            return group == null ? null : group.getName();
        }
        if (conversationType == Conversation.ConversationType.DISCUSSION) {
            Discussion discussion = getUiDiscussion();
            return discussion == null ? null : discussion.getName();
        }
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getName();
    }

    public Discussion getUiDiscussion() {
        return conversationType == Conversation.ConversationType.DISCUSSION
                ? RongIMClient.getInstance().getDiscussion(targetId) : null;
    }

    /** The info of the user the conversation is with, from the kit's cache. */
    public UserInfo getUserInfo() {
        RongContext context = RongContext.getInstance();
        return context == null ? null : context.getUserInfo(targetId);
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long uiConversationTime) {
        this.uiConversationTime = uiConversationTime;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }
}
