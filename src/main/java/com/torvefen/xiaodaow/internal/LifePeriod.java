package com.torvefen.xiaodaow.internal;

import android.content.Context;

/**
 * Lifecycle callbacks
 */
public interface LifePeriod {

    /**
     * @param context
     *            应用上下文
     *
     * @see Context
     */
    public void onCreate(Context context);

    /**
     * Only onCreate receives a Context; the other callbacks take no arguments.
     */
    public void onPause();

    public void onResume();

    public void onStart();

    public void onDestroy();

}
