/*
 * Android service that queues feed posts for upload and restarts pending uploads when connectivity
 * returns. On create it registers with EventBus and with a connectivity receiver; onDestroy undoes
 * both and drops the PostFeedHabitManager singleton. addFeedHabit caches the post's local images
 * and the post itself, posts an event, then triggers a refresh. When Wi-Fi or mobile data becomes
 * available, onEventMainThread calls PostFeedCache.OnPostFeedHabitNone and then refreshes.
 */
package com.torvefen.xiaodaow.helper.upload.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.torvefen.xiaodaow.helper.cache.FileCache;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.cache.exception.PostFeedException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.receive.INetworkStatusChangedEvent;
import com.torvefen.xiaodaow.helper.receive.NetworkStatus;
import com.torvefen.xiaodaow.helper.receive.NetworkStatusReceiver;
import com.torvefen.xiaodaow.helper.upload.event.PostFeedEvent;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;

public class UploadService extends Service implements INetworkStatusChangedEvent {

    private final NetworkStatusReceiver mNetworkStatusReceiver = new NetworkStatusReceiver();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, all wrapping this same service.
        return new UploadBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // Listens for CONNECTIVITY_ACTION broadcasts; the receiver is unregistered again in
        // onDestroy.
        registerReceiver(mNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton means the next getInstance builds a new manager with an empty
        // upload list.
        PostFeedHabitManager.mPostFeedHabitManager = null;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mNetworkStatusReceiver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Returns false for null or when PostFeedCache rejects the post. Images are cached first,
     * which provides the FileCache copy ImageCompressImpl falls back to when an original file
     * cannot be decoded.
     */
    public synchronized boolean addFeedHabit(PostFeedStatus feedHabit) {
        if (feedHabit != null) {
            try {
                //缓存本地图片
                FileCache.getInstance().cacheLocalFile(feedHabit.getImageUrl());
                //添加将要上传的动态到缓存 wait
                PostFeedCache.getInstance().addPostFeed(feedHabit);
                // Posts event code 1 once the post is stored in the cache.
                EventBus.getDefault().post(new PostFeedEvent(1));
            } catch (PostFeedException e) {
                return false;
            }
            // Placed after the try, so the refresh runs only when caching succeeded.
            PostFeedHabitManager.getInstance().OnRefreshPostFeedHabit();
            return true;
        }
        return false;
    }

    public synchronized boolean deleteFeedHabit(long habitId) {
        return PostFeedHabitManager.getInstance().deleteFeedHabit(habitId);
    }

    @Override
    public void onEventMainThread(NetworkStatus status) {
        // Only Wi-Fi and mobile trigger work; any other status is ignored.
        if (status == NetworkStatus.NETWORK_STATUS_WIFI || status == NetworkStatus.NETWORK_STATUS_MOBILE) {
            try {
                PostFeedCache.getInstance().OnPostFeedHabitNone();
                PostFeedHabitManager.getInstance().OnRefreshPostFeedHabit();
            } catch (PostFeedException e) {
                // A cache failure is only printed, and because it throws before the refresh, no
                // refresh happens.
                e.printStackTrace();
            }
        }
    }

    private static final String TAG = "UploadService";
}
