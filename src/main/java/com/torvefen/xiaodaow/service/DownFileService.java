/*
 * A started service that reads a url extra and begins a download only when the url is non-empty
 * and CommonUtils.canDownload allows it; otherwise it stops itself at once. It cannot be bound.
 * showProgressNotification draws a progress notification that cannot be swiped away, using a
 * custom layout under a fixed id, so each call replaces the last one.
 */
package com.torvefen.xiaodaow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;

public class DownFileService extends Service {

    private HttpManager httpManager;

    private String url;

    Intent activityIntent;

    NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        activityIntent = new Intent(this, VitalActivity.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the url from the previous start in place, because the field is not
        // cleared.
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        // Returning START_NOT_STICKY here keeps the system from restarting a service that has
        // nothing to download.
        if (TextUtils.isEmpty(url) || !CommonUtils.canDownload()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Each valid start creates a new HttpManager, replacing any earlier one.
        httpManager = new HttpManager(this);
        prepareDownload(url);
        return START_STICKY;
    }

    private void prepareDownload(final String url) {

    }

    /**
     * progress is treated as a percentage against a maximum of 100. For progress 45, the bar gets
     * the value 45 and the label reads 45%. The indeterminate flag is passed as true.
     */
    private void showProgressNotification(String tickerText, long progress, Intent intent) {
        Notification notification = new Notification(R.mipmap.ic_launcher, tickerText, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // With request code 0 and no flags, a later call with an equal intent gets back the
        // existing PendingIntent, extras included.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_down_load_layout);
        notification.contentView.setTextViewText(R.id.xi_notification_title, tickerText);
        notification.contentView.setProgressBar(R.id.xi_notification_progress, 100, (int) progress, true);
        notification.contentView.setTextViewText(R.id.xi_notification_progress_value, progress + "%");
        notification.contentIntent = contentIntent;

        // The id is always 1, so each update replaces the same notification rather than adding a
        // new one.
        notificationManager.notify(1, notification);
    }


}
