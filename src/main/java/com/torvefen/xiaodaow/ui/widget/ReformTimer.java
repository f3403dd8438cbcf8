/*
 * Counts in fixed steps on a java.util.Timer background thread and reports the start, each step
 * and the end to a TimerChangedCallBack on the main thread through a Handler. Counting goes up
 * from 0 to the period or down from the period to 0, in steps of delay, both in the given
 * TimeUnit. Each execute replaces any earlier run, and shared state is guarded by this object's
 * lock.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.internal.TimerChangedCallBack;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ReformTimer {
    private static final String LOG_TAG = "ReformTimer:";
    private static final boolean DEBUG = false;


    /**
     * mTotal, mDelay and mCurrent use the unit in mTimeUnit; only the delay is converted to
     * milliseconds, for scheduling.
     */
    long mTotal;
    long mDelay;
    long mCurrent = 0;
    TimeUnit mTimeUnit;
    TimerChangedCallBack mTimerChangedCallBack;

    /**
     * Set true only by the first step that has more to come, not by execute, and set false at the
     * end or on cancel.
     */
    boolean isRunning;

    Timer mTimer;
    Handler mHandler;
    TimerTask mTimerTask;
    final boolean mOrderDesc;


    static final int FLAG_START = 1;
    static final int FLAG_UPDATE = 2;
    static final int FLAG_END = 3;

    public ReformTimer(long period, long delay, TimeUnit unit, boolean orderDesc) {
        super();
        mTotal = period;
        mDelay = delay;
        mTimeUnit = unit;
        mTimer = new Timer();
        mHandler = new TimerHandler(Looper.getMainLooper());
        mOrderDesc = orderDesc;

        if (mOrderDesc)
            mCurrent = period;
    }

    public ReformTimer(long period, long delay, TimeUnit unit) {
        this(period, delay, unit, false);
    }

    public synchronized void execute(TimerChangedCallBack callback) {
        Preconditions.checkNotNull(callback);
        mTimerChangedCallBack = callback;

        mTimer.cancel();
        // a cancelled Timer cannot schedule again
        mTimer = new Timer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        reset();
        mTimerTask = createTimerTask();
        // START is queued before scheduling, so on the shared main-thread queue the callback sees
        // start before any progress.
        mHandler.sendEmptyMessage(FLAG_START);

        // The first step comes after one delay, then one every delay; delay 1 in SECONDS runs the
        // task every 1000 ms.
        mTimer.schedule(mTimerTask,
                mTimeUnit.toMillis(mDelay),
                mTimeUnit.toMillis(mDelay)
        );

    }

    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                synchronized (ReformTimer.this) {
                    // Skips runs of a task that execute or cancel has already replaced or dropped.
                    if (mTimerTask != this)
                        return;
                    boolean hasNext;

                    // Ascending with period 10 and delay 3: steps report 3, 6 and 9, and the
                    // fourth step reaches 12, which ends without reporting. Descending from 10
                    // reports 7, 4 and 1, then ends at -2.
                    if (mOrderDesc) {
                        mCurrent -= mDelay;
                        hasNext = mCurrent > 0;
                    } else {
                        mCurrent += mDelay;
                        hasNext = mCurrent < mTotal;
                    }

                    if (hasNext) {
                        isRunning = true;
                        Message message = mHandler.obtainMessage();
                        message.what = FLAG_UPDATE;
                        message.obj = mCurrent;
                        mHandler.sendMessage(message);
                    } else {
                        isRunning = false;
                        // This is the task's own TimerTask.cancel, not ReformTimer.cancel, so it
                        // stops only this task's runs.
                        cancel();
                        mTimerTask = null;
                        mHandler.sendEmptyMessage(FLAG_END);
                    }
                }
            }
        };

    }

    public synchronized void reset() {
        if (mOrderDesc)
            mCurrent = mTotal;
        else
            mCurrent = 0;

    }

    public synchronized boolean isRunning() {
        return isRunning;
    }

    public synchronized void cancel() {
        isRunning = false;
        mTimer.cancel();
        // Only pending progress messages are removed; a START or END already queued still reaches
        // the callback.
        mHandler.removeMessages(FLAG_UPDATE);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void recycle() {
        mTimer = null;
        mTimeUnit = null;
        mHandler = null;
        System.gc();

    }

    class TimerHandler extends Handler {
        public TimerHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long current;
            switch (msg.what) {
                case FLAG_START:
                    if (mTimerChangedCallBack != null)
                        mTimerChangedCallBack.start();
                    break;

                case FLAG_UPDATE:
                    current = (Long) msg.obj;
                    if (mTimerChangedCallBack != null)
                        mTimerChangedCallBack.progress(mTotal, current);
                    break;

                case FLAG_END:
                    if (mTimerChangedCallBack != null)
                        mTimerChangedCallBack.end();
                    break;
            }
        }
    }
}
