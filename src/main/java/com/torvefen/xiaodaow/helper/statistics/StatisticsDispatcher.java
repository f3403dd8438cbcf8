/*
 * Background thread that takes StatisticsRequest objects from a shared queue one at a time and
 * posts each body through OverallApi.statisticsRequest. Cancelled requests are skipped, a response
 * goes to onRequestFinish and any failure goes to onError. Calling quit() sets a flag and
 * interrupts the thread so that the blocking take() returns and the loop ends.
 */
package com.torvefen.xiaodaow.helper.statistics;

import android.os.SystemClock;

import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.util.Map;
import java.util.concurrent.BlockingQueue;

public final class StatisticsDispatcher extends Thread {

    private final BlockingQueue<StatisticsRequest> mQueue;
    private volatile boolean mQuit = false;

    public StatisticsDispatcher(BlockingQueue<StatisticsRequest> queue) {
        this.mQueue = queue;
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            long startTimeMs = SystemClock.elapsedRealtime();
            StatisticsRequest request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt stops the thread only once quit() has set mQuit; otherwise the wait
                // starts again.
                if (mQuit) return;
                continue;
            }
            try {
                if (!request.isCanceled()) {
                    request.onStartRequest();
                    Map<String, Object> body = request.getBody();
                    // An empty body never reaches the network; the exception falls to the catch
                    // below and is reported through onError.
                    if (body == null || body.size() == 0) throw new IllegalArgumentException("The statistics request body is not NULL!");
                    ResultResponse response = OverallApi.statisticsRequest(body);
                    if (response == null) throw new IllegalStateException("The statistics request response with NULL!");
                    request.onRequestFinish(response);
                } else continue;
            } catch (Exception e) {
                // Elapsed time is measured from before take(), so it includes the time spent
                // waiting on the queue.
                request.setRequestTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                request.onError(e);
            }
        }
    }
}
