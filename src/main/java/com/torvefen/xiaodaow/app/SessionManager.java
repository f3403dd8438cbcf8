package com.torvefen.xiaodaow.app;

import android.content.Context;

import com.torvefen.xiaodaow.utils.rong.RongCloudEvent;

import io.rong.imlib.RongIMClient;

/**
 * While started (the older main screen is open), chat events of the member reach the app.
 */
public class SessionManager {

    private final Context context;

    SessionManager(Context context) {
        this.context = context;
    }

    public void start() {
        RongCloudEvent.init(context);
    }

    public void stop() {
        RongIMClient.setOnReceiveMessageListener(null);
    }
}
