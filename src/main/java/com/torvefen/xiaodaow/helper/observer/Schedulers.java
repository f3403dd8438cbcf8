/*
 * Names where work or callbacks should run, as chosen on an Observable.
 */
package com.torvefen.xiaodaow.helper.observer;

public enum Schedulers {
    /**
     * 运行在IO线程池中
     */
    IO_THREAD,
    /**
     * 另起线程
     */
    NEW_THREAD,
    /**
     * 运行在主线程
     */
    MAIN_THREAD
}
