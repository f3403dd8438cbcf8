/*
 * Relays connectivity-change broadcasts to observers held in one static NetWorkChangeObservable,
 * which every receiver instance shares. Components register with addObserver. When a
 * CONNECTIVITY_ACTION intent arrives and at least one observer is registered, onReceive calls
 * connect on the observable and then notifies the observers. startMonitoring calls disconnect on
 * it, and stopMonitoring clears all observers.
 */
package com.torvefen.xiaodaow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.torvefen.xiaodaow.callback.NetWorkChangeObservable;
import com.torvefen.xiaodaow.callback.NetWorkChangeObserver;

public class BootBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_BOOT_COMPLETED = "com.torvefen.action.BOOT_COMPLETED";

    private static NetWorkChangeObservable observable = new NetWorkChangeObservable();

    public static void addObserver(NetWorkChangeObserver o) {
        observable.addObserver(o);
    }

    public static void startMonitoring() {
        observable.disconnect();
    }

    public static int getObserverCount() {
        return observable.getObserverCount();
    }

    /**
     * Only removeObserver and stopMonitoring are synchronized on the class; addObserver and the
     * count reads are not.
     */
    public synchronized static void removeObserver(NetWorkChangeObserver o) {
        observable.removeObserver(o);
    }

    public synchronized static void stopMonitoring() {
        observable.clearObservers();
    }

    public static boolean hasObservers() {
        return observable.getObserverCount() > 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            // When no observer is registered, connect and notify are skipped.
            if (getObserverCount() > 0) {
                observable.connect();
                observable.notifyObserversEmpty();
            }
        }
    }
}
