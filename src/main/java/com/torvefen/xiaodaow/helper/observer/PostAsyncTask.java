/*
 * AsyncTask base that turns every failure into a TaskException handed to onFailure on the main
 * thread. onPreExecute runs onStart. doInBackground runs the subclass's workInBackground and
 * records any thrown exception instead of letting it escape. onPostExecute then picks exactly one
 * of onSuccess or onFailure.
 */
package com.torvefen.xiaodaow.helper.observer;

import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;

public abstract class PostAsyncTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {

    private TaskException exception;

    public PostAsyncTask() {
        super();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            onStart();
        } catch (Exception ex) {
            // A failing onStart is recorded, yet the background work still runs; the stored error
            // then decides the outcome in onPostExecute.
            exception = new TaskException("100", "未知错误");
        }
    }

    public abstract Result workInBackground(Params... params)
            throws TaskException,
            FileNotFoundException,
            ExecutionException,
            InterruptedException,
            UnknownHostException ;

    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return workInBackground(params);
        } catch (TaskException ex) {
            exception = ex;
        } catch (Exception ex) {
            // Any exception other than TaskException collapses into code "100" with a fixed
            // message.
            exception = new TaskException("100", "未知错误");
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Result result) {
        // A stored exception beats the result, and a null result with no exception is also a
        // failure, so onSuccess never receives null.
        if (exception != null) {
            onFailure(exception);
        } else if (result != null) {
            try {
                // An exception thrown by onSuccess becomes the generic failure.
                onSuccess(result);
            } catch (Exception ex) {
                onFailure(new TaskException("100", "未知错误"));
            }
        } else {
            onFailure(new TaskException("100", "未知错误"));
        }
    }

    /**
     * 主线程中执行
     */
    protected void onStart() {}

    /**
     * 主线程中执行
     * @param result
     * @throws Exception
     */
    protected void onSuccess(Result result) throws Exception {}

    /**
     * 主线程中执行
     * @param e
     */
    protected void onFailure(TaskException e) {}
}
