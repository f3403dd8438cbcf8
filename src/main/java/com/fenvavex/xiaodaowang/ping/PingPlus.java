package com.fenvavex.xiaodaowang.ping;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Entry point for Ping++ payments. One payment runs at a time: execute starts it and the host's
 * onActivityResult, forwarded here, finishes it.
 */
public class PingPlus {

    private static PingPlus mInstance;

    private PaymentTask mTask;

    private PingPlus() {
    }

    public static PingPlus getInstance() {
        if (mInstance == null) {
            synchronized (PingPlus.class) {
                if (mInstance == null) {
                    mInstance = new PingPlus();
                }
            }
        }
        return mInstance;
    }

    /**
     * Pays the charge returned by the server; the result comes back to the fragment's
     * onActivityResult, which must pass it on to {@link #onActivityResult}.
     */
    public void execute(Fragment fragment, String charge, PaymentTask.OnCallBack callBack) {
        mTask = new PaymentTask(fragment, charge, callBack);
        mTask.execute();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PaymentTask task = mTask;
        if (task != null && task.onActivityResult(requestCode, resultCode, data)) {
            mTask = null;
        }
    }
}
