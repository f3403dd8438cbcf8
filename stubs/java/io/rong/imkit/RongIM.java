// Stands in for the RongCloud IM SDK (IMKit): the kit's entry point. It works on this device only,
// through the in-memory RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * getInstance() is null until init(Context) ran.
 */
public class RongIM {

    /** Gives the info of a user the kit does not know yet (the app looks it up). */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Gives the info of a group the kit does not know yet (the app looks it up). */
    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    private static RongIM sInstance;
    private static UserInfoProvider sUserInfoProvider;
    private static GroupInfoProvider sGroupInfoProvider;

    private RongIM() {
    }

    public static void init(Context context) {
        RongContext.init(context);
        if (sInstance == null) {
            sInstance = new RongIM();
        }
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Connects the user the token names; the callback hears the user id.
     */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return sInstance;
    }

    /**
     * The provider asked for users missing from the kit's cache; with isCacheUserInfo its answers
     * are kept in the cache.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        RongContext.getInstance().setCacheUserInfo(isCacheUserInfo);
    }

    static UserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    /** The provider asked for groups missing from the kit's cache; its answers are kept there. */
    public static void setGroupInfoProvider(GroupInfoProvider provider) {
        sGroupInfoProvider = provider;
    }

    static GroupInfoProvider getGroupInfoProvider() {
        return sGroupInfoProvider;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public int getTotalUnreadCount() {
        return RongIMClient.getInstance().getTotalUnreadCount();
    }

    /** Ends the session and takes the chat notifications away. */
    public void disconnect() {
        RongIMClient.getInstance().disconnect();
        RongNotificationManager.getInstance().onRemoveNotification();
    }

    public void logout() {
        disconnect();
    }

    /** Keeps the user's info and posts it on the event bus, so the lists showing the user show it. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
            RongContext.getInstance().getEventBus().post(userInfo);
        }
    }

    /** Keeps the group's info and posts it on the event bus, so the lists showing the group show it. */
    public void refreshGroupInfoCache(Group group) {
        if (group != null && group.getId() != null) {
            RongContext.getInstance().getGroupInfoCache().put(group.getId(), group);
            RongContext.getInstance().getEventBus().post(group);
        }
    }

    /**
     * Lets a custom message type be shown through its provider (the provider's ProviderTag names
     * the type).
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    /**
     * Opens rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.., the URI
     * the conversation screen answers.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
