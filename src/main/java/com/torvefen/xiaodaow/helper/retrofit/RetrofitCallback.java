package com.torvefen.xiaodaow.helper.retrofit;

import java.io.IOException;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit2.HttpException;

import rx.Subscriber;

/**
 * One callback for both generations of requests: as an RxJava Subscriber it receives the
 * Retrofit 2 observables (Retrofit2Component.setSubscribe), as a Retrofit 1 Callback it receives
 * the RestAdapter results. Results go to onSuccess; an exception thrown there counts as a failure.
 * A Retrofit 2 request's failure (an HTTP error status or a lost connection) reaches
 * onFailure(RetrofitError) as well, unless a subclass overrides onFailure(Throwable), so a
 * callback that handles only Retrofit 1 failures handles both.
 */
public abstract class RetrofitCallback<T> extends Subscriber<T> implements Callback<T> {

    protected abstract void onSuccess(T response) throws Exception;

    /**
     * Failures of the Retrofit 2 requests, and exceptions thrown by onSuccess. Unless overridden,
     * an HTTP error status (HttpException) goes on to onFailure(RetrofitError) as a Retrofit 1 HTTP
     * error with that status (no body), and a lost connection (IOException) as a Retrofit 1 network
     * error; any other exception as a Retrofit 1 unexpected error.
     */
    protected void onFailure(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            String url = error.response().raw().request().url().toString();
            onFailure(RetrofitError.httpError(url, new Response(url, error.code(), error.message(),
                    Collections.<Header>emptyList(), null), null, null));
        } else if (throwable instanceof IOException) {
            onFailure(RetrofitError.networkError(null, (IOException) throwable));
        } else {
            onFailure(RetrofitError.unexpectedError(null, throwable));
        }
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
