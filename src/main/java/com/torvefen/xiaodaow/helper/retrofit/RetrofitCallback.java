package com.torvefen.xiaodaow.helper.retrofit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscriber;

/**
 * One callback for both generations of requests: as an RxJava Subscriber it receives the
 * Retrofit 2 observables (Retrofit2Component.setSubscribe), as a Retrofit 1 Callback it receives
 * the RestAdapter results. Results go to onSuccess; an exception thrown there counts as a failure.
 */
public abstract class RetrofitCallback<T> extends Subscriber<T> implements Callback<T> {

    protected abstract void onSuccess(T response) throws Exception;

    /**
     * Failures of the Retrofit 2 requests, and exceptions thrown by onSuccess.
     */
    protected void onFailure(Throwable throwable) {
    }

    /**
     * Failures of the Retrofit 1 requests; passes the HTTP status on (0 when there is no response).
     */
    protected void onFailure(RetrofitError error) {
        onFailure(error, error != null && error.getResponse() != null ? error.getResponse().getStatus() : 0);
    }

    public void onFailure(RetrofitError error, int statusCode) {
    }

    /**
     * A Retrofit 1 network failure (no connection, timeout); returns true when handled here, else
     * it goes on to onFailure(RetrofitError).
     */
    protected boolean onNetworkError(RetrofitError error) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    /**
     * Gets each Retrofit 1 response before its result is delivered.
     */
    protected void onResponseCache(Response response) {
    }

    /**
     * Delivers a Retrofit 1 failure; returns true when onNetworkError handled it.
     */
    protected boolean onDispatchError(RetrofitError error) {
        if (error != null && error.getKind() == RetrofitError.Kind.NETWORK && onNetworkError(error)) {
            return true;
        }
        onFailure(error);
        return false;
    }

    @Override
    public void success(T t, Response response) {
        onResponseCache(response);
        try {
            onSuccess(t);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        onDispatchError(error);
    }
}
