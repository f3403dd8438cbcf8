/*
 * Base for upload tasks that start together and report completion through two CountDownLatches.
 * Each call waits on startSignal, runs the subclass's run(), and counts down doneSignal whether
 * run() succeeds or fails. Exceptions are swallowed and yield a null result. A coordinator waiting
 * on doneSignal is therefore released by failing tasks too, but must treat null as failure.
 */
package com.torvefen.xiaodaow.helper.upload.observer;

import com.qiniu.common.QiniuException;
import com.torvefen.xiaodaow.helper.observer.TaskException;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public abstract class PostAsyncCallable<Result> implements Callable<Result> {

    private CountDownLatch startSignal;

    private CountDownLatch doneSignal;

    public PostAsyncCallable(CountDownLatch startSignal, CountDownLatch doneSignal) {
        this.startSignal = startSignal;
        this.doneSignal = doneSignal;
    }

    @Override
    public Result call() {
        Result result = null;
        try {
            // Blocks until the coordinator counts startSignal down to zero; an interrupt here
            // lands in the catch, so run() is skipped and null returned.
            startSignal.await();
            result = run();
        } catch (Exception e) {
            //请忽略-0-
        } finally {
            // Counted down however run() ends; a failed run returns null.
            doneSignal.countDown();
        }
        return result;
    }

    /**
     * 正在执行异步任务
     *
     * @return
     * @throws TaskException
     */
    public abstract Result run() throws TaskException, QiniuException, UnknownHostException;
}
