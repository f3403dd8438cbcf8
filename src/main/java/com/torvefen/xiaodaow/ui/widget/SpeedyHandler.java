/*
 * Plain Handler subclass whose four constructors pass their looper and callback straight to
 * Handler and add nothing else.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * 消息处理
 */
public class SpeedyHandler extends Handler {

    public SpeedyHandler() {
        super();
    }

    public SpeedyHandler(Callback callback) {
        super(callback);
    }

    public SpeedyHandler(Looper looper) {
        super(looper);
    }

    public SpeedyHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

}
