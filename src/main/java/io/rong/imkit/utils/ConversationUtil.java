package io.rong.imkit.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

/**
 * Opens conversations and acts on club group conversations, whose target id is the club (or
 * group) id.
 */
public class ConversationUtil {

    /**
     * Opens the conversation screen (rong://.../conversation/&lt;type&gt;?targetId&amp;title).
     */
    public static void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIM.getInstance().startConversation(context, type, targetId, title);
    }

    /**
     * Mutes (disturb true) or unmutes the group conversation's notifications.
     */
    public static void toggleDisturbGroupState(long groupId, boolean disturb,
                                               RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                String.valueOf(groupId),
                disturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                        : Conversation.ConversationNotificationStatus.NOTIFY,
                callback);
    }

    /**
     * Puts a grey information line into the group conversation, as from the current user.
     */
    public static void insertNoticeToGroup(long groupId, String notice) {
        RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.GROUP,
                String.valueOf(groupId), null, InformationNotificationMessage.obtain(notice), null);
    }
}
