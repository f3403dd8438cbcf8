/*
 * Receives Umeng push messages, reports their arrival and turns each message's custom JSON payload
 * into a notification that opens the activity details screen. onMessage parses the body, tracks it
 * with UTrack and decodes the custom field into a PushMessage. postMessage then posts the work to
 * a Handler, so showNotification runs on the looper of the thread that constructed the service.
 * Every notification uses id 0, so a new push replaces the one before it.
 */
package com.torvefen.xiaodaow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.FragmentAction;
import com.torvefen.xiaodaow.dao.domain.PushMessage;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.utils.GsonUtils;
import com.torvefen.xiaodaow.utils.TimeUtil;

import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService {

    private static final String TAG = PushIntentService.class.getName();
    private Handler handler = new Handler();
    private NotificationManager notificationManager;
    private GsonUtils gson;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        gson = new GsonUtils();
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // Any failure in this block, such as a body that is not valid JSON or a custom field that
        // cannot be parsed, is logged and the message is dropped without a notification.
        try {
            String message = intent.getStringExtra("body");
            System.out.println("收到新的推送消息:" + message);
            UMessage msg = new UMessage(new JSONObject(message));
            UTrack.getInstance(context).trackMsgArrival(msg);
            PushMessage mPushMessage = (PushMessage) gson.fromJson(msg.custom, PushMessage.class);
            // A null PushMessage is skipped, so only decoded payloads reach postMessage.
            if (mPushMessage != null)
                postMessage(mPushMessage);
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle push message", e);
        }
    }

    public void postMessage(final PushMessage message) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The extras tell VitalActivity to open the ActDetails fragment for the pushed
                // act_id. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                // service context, not from an activity.
                Intent intent = new Intent(PushIntentService.this, VitalActivity.class);
                intent.putExtra("fragment_action", FragmentAction.ActDetails.name());
                intent.putExtra("act_id", message.act_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showNotification(message.title, message.content, intent, true);
            }
        });

    }

    /**
     * When sound is true, the default sound and lights are added. FLAG_AUTO_CANCEL removes the
     * notification once it is tapped. The time label shows the moment of display in HH:mm format.
     */
    final void showNotification(String tickerText, String content, Intent intent, boolean sound) {
        Notification notification = new Notification(R.mipmap.ic_launcher, tickerText, System.currentTimeMillis());
        if (sound) {
            notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // With FLAG_UPDATE_CURRENT and the fixed request code 0, the PendingIntent's extras are
        // replaced by those of the newest intent, so the act_id always matches the latest push.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_default_layout);
        notification.contentView.setTextViewText(R.id.xi_default_notification_title, tickerText);
        notification.contentView.setTextViewText(R.id.xi_default_notification_time, TimeUtil.getCurrentTime("HH:mm"));
        notification.contentView.setTextViewText(R.id.xi_default_notification_content, content);
        notification.contentIntent = contentIntent;

        // The fixed id 0 means only one push notification is visible at a time; it is separate
        // from the download notification's id 1.
        notificationManager.notify(0, notification);
    }

}
