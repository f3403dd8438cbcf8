package com.torvefen.xiaodaow.utils.rong;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Chat events of the connected member: each message received is announced with the unread-count
 * broadcast that the older main screen (VitalActivity.ACTION_UNREAD_MESSAGE_COUNT) shows as a badge.
 */
public class RongCloudEvent implements RongIMClient.OnReceiveMessageListener {

    private final Context context;

    private RongCloudEvent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        RongIMClient.setOnReceiveMessageListener(new RongCloudEvent(context));
    }

    @Override
    public boolean onReceived(Message message, int left) {
        context.sendBroadcast(new Intent("ACTION_UN_READ_MESSAGE_COUNT"));
        return false;
    }
}
