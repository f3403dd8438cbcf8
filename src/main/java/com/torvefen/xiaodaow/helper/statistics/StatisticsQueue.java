package com.torvefen.xiaodaow.helper.statistics;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queue of statistics requests served in the order they were added by one StatisticsDispatcher.
 */
public class StatisticsQueue {

    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    private final PriorityBlockingQueue<StatisticsRequest> mQueue = new PriorityBlockingQueue<>();
    private StatisticsDispatcher mDispatcher;

    /**
     * Starts the dispatcher, stopping one started before.
     */
    public void start() {
        stop();
        mDispatcher = new StatisticsDispatcher(mQueue);
        mDispatcher.start();
    }

    public void stop() {
        if (mDispatcher != null) {
            mDispatcher.quit();
            mDispatcher = null;
        }
    }

    public StatisticsRequest add(StatisticsRequest request) {
        request.setSequence(mSequenceGenerator.incrementAndGet());
        mQueue.add(request);
        return request;
    }
}
