/*
 * AsyncTask base lighter than PostAsyncTask. Only a TaskException from workInBackground counts as
 * failure, and it goes to onFailure on the main thread. Otherwise onSuccess receives the result.
 */
package com.torvefen.xiaodaow.helper.observer;

import android.os.AsyncTask;

public abstract class WorkTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private TaskException exception;

    public WorkTask() {
        super();
    }

    public abstract Result workInBackground(Params... params) throws TaskException;

    @Override
    protected final Result doInBackground(Params... params) {
        Result result = null;
        try {
            result = workInBackground(params);
        } catch (TaskException ex) {
            exception = ex;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Result result) {
        // A null result with no recorded exception still goes to onSuccess.
        if (exception == null) {
            onSuccess(result);
        } else if (exception != null) {
            onFailure(exception);
        }
    }

    protected void onSuccess(Result result) {}

    protected void onFailure(TaskException e) {}
}
