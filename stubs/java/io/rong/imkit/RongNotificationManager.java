// Stands in for the RongCloud IM SDK (IMKit): the system notifications for received chat messages.
package io.rong.imkit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * One notification per conversation; tapping it opens that conversation.
 */
public class RongNotificationManager {

    private static final String CHANNEL = "rong_messages";
    private static RongNotificationManager sInstance;

    private final Set<Integer> mShown = new HashSet<>();

    public static synchronized RongNotificationManager getInstance() {
        if (sInstance == null) {
            sInstance = new RongNotificationManager();
        }
        return sInstance;
    }

    /**
     * Notifies of a received message, unless its conversation is on screen or set to do not
     * disturb.
     */
    public void onReceiveMessage(final Message message) {
        final RongContext context = RongContext.getInstance();
        if (context == null || message.getMessageDirection() != Message.MessageDirection.RECEIVE
                || context.isConversationOpen(message.getConversationType(), message.getTargetId())) {
            return;
        }
        RongIMClient.getInstance().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                            show(context, message);
                        }
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                    }
                });
    }

    /** Takes away every notification this manager showed. */
    public void onRemoveNotification() {
        RongContext context = RongContext.getInstance();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (this) {
            for (Integer id : mShown) {
                manager.cancel(id);
            }
            mShown.clear();
        }
    }

    private void show(RongContext context, Message message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        UserInfo sender = context.getUserInfo(message.getSenderUserId());
        String title = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(message.getConversationType().getName())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = (message.getConversationType().getName() + message.getTargetId()).hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(context, CHANNEL)
                : new android.app.Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(context.getContentSummary(message.getContent()))
                .setWhen(message.getSentTime())
                .setAutoCancel(true)
                .setContentIntent(pending);
        android.app.Notification notification = builder.build();
        manager.notify(id, notification);
        synchronized (this) {
            mShown.add(id);
        }
    }
}
