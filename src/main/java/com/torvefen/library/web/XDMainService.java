/*
 * Service that calls QbSdk.preInit with itself as context when created, before the platform's
 * onCreate, and returns null from onBind.
 */
package com.torvefen.library.web;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

public class XDMainService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        // 初始化
        QbSdk.preInit(this);
        super.onCreate();
    }

}
