/*
 * Callbacks for start, progress with total and failure counts, and end.
 */
package com.torvefen.xiaodaow.internal;

/**
 * TimerChangedCallBack
 *
 */
public interface TimerChangedCallBack {
    public void start();
    public void progress(long total,long failure);
    public void end();

}
