// Stands in for the RongCloud IM SDK (IMKit): the kit's conversation table (pinning, removal), kept
// by the in-memory RongIMClient.
package io.rong.imkit.data;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class DBHelper {

    private static DBHelper sInstance;

    public static synchronized DBHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBHelper();
        }
        return sInstance;
    }

    public boolean setTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        return RongIMClient.getInstance().setConversationToTop(type, targetId, isTop);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return RongIMClient.getInstance().removeConversation(type, targetId);
    }
}
