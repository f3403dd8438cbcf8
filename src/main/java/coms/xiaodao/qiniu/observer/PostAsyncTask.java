/*
 * An AsyncTask base that sends every result or error to onSuccess or onFailure. Subclasses
 * implement workInBackground. Any exception, whether from onStart or from the background work, is
 * stored in a shared field and then reported once by onPostExecute.
 */
package coms.xiaodao.qiniu.observer;

import android.os.AsyncTask;

import com.torvefen.xiaodaow.helper.observer.TaskException;

public abstract class PostAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private TaskException exception;

    protected void onStart() {

    }

    protected void onFailure(TaskException exception) {

    }

    protected void onSuccess(Result result) {

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try{
            onStart();
        } catch (Exception e) {
            // A failure in onStart does not stop the background work; it is only stored as code
            // "100" and reported after the work ends.
            exception = new TaskException("100", "未知错误");
        }
    }

    @Override
    final protected Result doInBackground(Params... params) {
        try {
            return workInBackground(params);
        } catch (TaskException e) {
            exception = e;
        } catch (Exception e) {
            exception = new TaskException("100", "未知错误");
        }
        // A null result together with no stored exception makes onPostExecute call neither
        // callback.
        return null;
    }

    /**
     * The stored exception wins over any result, so onSuccess runs only when nothing failed and
     * the result is not null.
     */
    @Override
    final protected void onPostExecute(Result result) {
        if (exception != null) {
            onFailure(exception);
        } else if (result != null){
            onSuccess(result);
        }
    }


    public abstract Result workInBackground(Params... params) throws TaskException;
}
