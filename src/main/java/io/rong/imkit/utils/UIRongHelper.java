/*
 * Opens a group chat through ConversationUtil; the numeric overload turns its ID into a decimal
 * string and calls the string overload.
 */
package io.rong.imkit.utils;

import android.content.Context;

import io.rong.imlib.model.Conversation;

/**
 * RongCloud帮助类，简单的调用rong sdk功能
 */
public class UIRongHelper {


    /**
     * 打开群组会话
     */
    public static void showConversation(Context context, String groupId, String groupName) {
        ConversationUtil.startConversation(context, Conversation.ConversationType.GROUP, groupId, groupName);
    }

    /**
     * 打开群组会话（数字群组ID）
     */
    public static void showConversation(Context context, long groupId, String groupName) {
        // Concatenating with "" gives the decimal form, so 1024 becomes "1024".
        UIRongHelper.showConversation(context, groupId + "", groupName);
    }

}
