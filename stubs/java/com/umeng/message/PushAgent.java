// Stand-in for the Umeng push SDK's PushAgent (not served by any registry).
// Records app starts in memory; no push channel is opened.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;
    private final Context mContext;
    private int mAppStarts;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void onAppStart() {
        mAppStarts++;
    }

    public int getAppStartCount() {
        return mAppStarts;
    }
}
