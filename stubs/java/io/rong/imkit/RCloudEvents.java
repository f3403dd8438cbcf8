// Stands in for the RongCloud IM SDK (IMKit): the kit's event hub. It passes received messages on
// to the event bus and to the notification manager, and refreshes the chat peer's info.
package io.rong.imkit;

import io.rong.imkit.event.ChangeUnreadEvent;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RCloudEvents implements RongIMClient.OnReceiveMessageListener {

    private static RCloudEvents sInstance;

    private boolean mNotify;

    public static synchronized RCloudEvents getInstance() {
        if (sInstance == null) {
            sInstance = new RCloudEvents();
        }
        return sInstance;
    }

    /** Received messages are posted on the event bus as Event.OnReceiveMessageEvent. */
    public void setListen() {
        RongIMClient.setKitReceiveMessageListener(this);
    }

    /** Received messages also raise a system notification (see RongNotificationManager). */
    public void setOtherListener() {
        mNotify = true;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message));
        if (mNotify) {
            RongNotificationManager.getInstance().onReceiveMessage(message);
        }
        return false;
    }

    /**
     * Asks the app's UserInfoProvider for the chat peer again and keeps the answer in the kit's
     * cache, so the conversation shows the peer's current name and portrait.
     */
    public void refreshSelfCache(String targetId) {
        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        UserInfo userInfo = provider == null ? null : provider.getUserInfo(targetId);
        if (userInfo != null) {
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * Posts the unread count of the system sender's conversation as a ChangeUnreadEvent, typed by
     * the sender (info@: information, admin@: new activities, others: notices).
     */
    public void getHistoryMessages(String targetId) {
        int unread = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM, targetId);
        int type = targetId.startsWith("info@") ? ChangeUnreadEvent.INFOMATION
                : targetId.startsWith("admin@") ? ChangeUnreadEvent.ACTIVITY : ChangeUnreadEvent.NOTICE;
        RongContext.getInstance().getEventBus().post(new ChangeUnreadEvent(unread, targetId, type));
    }
}
