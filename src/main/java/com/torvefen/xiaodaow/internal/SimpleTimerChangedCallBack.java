/*
 * Every callback is empty, so a subclass overrides only the ones it needs.
 */
package com.torvefen.xiaodaow.internal;

/**
 * TimerChangedCallBack
 */
public class SimpleTimerChangedCallBack implements TimerChangedCallBack {
    @Override
    public void start() {

    }

    @Override
    public void progress(long total, long failure) {

    }

    @Override
    public void end() {

    }
}
