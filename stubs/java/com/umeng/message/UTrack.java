// Stand-in for the Umeng push SDK's UTrack (not served by any registry).
// Message arrivals are recorded in memory; nothing is reported anywhere.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    private static UTrack sInstance;
    private final List<String> mArrived = new ArrayList<String>();

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTrack();
        }
        return sInstance;
    }

    public synchronized void trackMsgArrival(UMessage msg) {
        if (msg != null) {
            mArrived.add(msg.msg_id);
        }
    }

    public synchronized List<String> getArrivedMessageIds() {
        return new ArrayList<String>(mArrived);
    }
}
