// Stands in for the RongCloud IM SDK (IMKit): the kit's context, with its event bus, info caches,
// message templates and the conversations open on screen.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableString;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.util.AndroidEmoji;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private final Map<String, UserInfo> mUserInfoCache = new ConcurrentHashMap<>();
    private final Map<String, Group> mGroupInfoCache = new ConcurrentHashMap<>();
    private final List<ConversationInfo> mConversationInfos = new ArrayList<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mTemplates = new HashMap<>();
    private final ExecutorService mBackground = Executors.newSingleThreadExecutor();
    private boolean mCacheUserInfo = true;

    private RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongContext(context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    /**
     * The app's default greenrobot bus, so the kit's events reach the subscribers the app registers
     * there.
     */
    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public RongNotificationManager getPushNotificationMng() {
        return RongNotificationManager.getInstance();
    }

    public void executorBackground(Runnable runnable) {
        mBackground.execute(runnable);
    }

    /** Keyed by user id. */
    public Map<String, UserInfo> getUserInfoCache() {
        return mUserInfoCache;
    }

    void setCacheUserInfo(boolean cacheUserInfo) {
        mCacheUserInfo = cacheUserInfo;
    }

    /**
     * The user's info from the cache, else from the app's UserInfoProvider (kept in the cache when
     * the provider was set so); null when neither knows the user.
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo userInfo = mUserInfoCache.get(userId);
        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        if (userInfo == null && provider != null) {
            userInfo = provider.getUserInfo(userId);
            if (userInfo != null && mCacheUserInfo) {
                mUserInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /** Keyed by group id. */
    public Map<String, Group> getGroupInfoCache() {
        return mGroupInfoCache;
    }

    /**
     * The group's info from the cache, else from the app's GroupInfoProvider (kept in the cache);
     * null when neither knows the group.
     */
    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group = mGroupInfoCache.get(groupId);
        RongIM.GroupInfoProvider provider = RongIM.getGroupInfoProvider();
        if (group == null && provider != null) {
            group = provider.getGroupInfo(groupId);
            if (group != null) {
                mGroupInfoCache.put(groupId, group);
            }
        }
        return group;
    }

    // ---- conversations on screen ----

    public synchronized void registerConversationInfo(ConversationInfo info) {
        if (info != null) {
            mConversationInfos.add(info);
        }
    }

    public synchronized void unregisterConversationInfo(ConversationInfo info) {
        mConversationInfos.remove(info);
    }

    /** Whether a screen shows this conversation now. */
    public synchronized boolean isConversationOpen(Conversation.ConversationType type, String targetId) {
        for (ConversationInfo info : mConversationInfos) {
            if (info.getConversationType() == type && info.getTargetId().equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    // ---- message templates ----

    public synchronized void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            mTemplates.put(tag.messageContent(), provider);
        }
    }

    public synchronized IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return mTemplates.get(type);
    }

    /**
     * The one-line text a message shows in lists: its template's summary when one is registered,
     * else the text of the known types.
     */
    @SuppressWarnings("unchecked")
    public Spannable getContentSummary(MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        if (provider != null) {
            Spannable summary = provider.getContentSummary(content);
            return summary == null ? new SpannableString("") : summary;
        }
        if (content instanceof TextMessage) {
            String text = ((TextMessage) content).getContent();
            return new SpannableString(AndroidEmoji.ensure(text == null ? "" : text));
        }
        if (content instanceof ImageMessage) {
            return new SpannableString("[图片]");
        }
        if (content instanceof InformationNotificationMessage) {
            String text = ((InformationNotificationMessage) content).getMessage();
            return new SpannableString(text == null ? "" : text);
        }
        return new SpannableString("");
    }
}
