/*
 * Turns Retrofit 1 errors and Retrofit 2 throwables into a ResultResponse with a status and a
 * user-facing message, then hands it to the subclass's onFailure; successes pass straight to
 * onSuccess. HTTP errors outside 2xx are mapped by status code, other errors by error kind. Status
 * 401 or 403 also posts a main-blocked FinishEvent on the default EventBus.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Retrofit异步回调包装类，支持异常拦截
 */
public abstract class RetrofitStatusCallback<T extends com.torvefen.xiaodaow.model.domain.Response> extends RetrofitCallback<T> {
    public static final int NETWORK_CONVERSION = -1;
    public static final int NETWORK_NOT_FOUND = 404;

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(ResultResponse error);

    @Override
    public void success(T t, Response response) {
        onSuccess(t);
    }

    @Override
    public void failure(RetrofitError error) {
        ResultResponse resultResponse = new ResultResponse();
        // Only an HTTP-kind error with a response whose status is below 200 or at least 300 takes
        // this branch; e.g. a 404 gets the not-found message.
        if (error != null && error.getResponse() != null && error.getKind() == RetrofitError.Kind.HTTP
                && (error.getResponse().getStatus() < 200 || error.getResponse().getStatus() >= 300)) {
            resultResponse.status = error.getResponse().getStatus();
            switch (error.getResponse().getStatus()) {
                case 400:
                    resultResponse.error = "网络不给力，请稍后再试试吧~!~!";
                    break;
                case 401:
                case 403:
                    resultResponse.error = "账号异常";
                    EventBus.getDefault().post(FinishEvent.EVENT_MAIN_BLOCKED());
                    break;
                case NETWORK_NOT_FOUND:
                    resultResponse.error = "您找的资源不存在";
                    break;
                case 490:
                    resultResponse.error = "账号异常，重置用户缓存";
                    break;
                case 421:
                    // For 421, the ResultResponse parsed from the server body replaces the local
                    // one, so status and message come from the body, not the response code.
                    resultResponse = (ResultResponse) error.getBodyAs(ResultResponse.class);
                    break;
                default:
                    resultResponse.error = "网络不给力，请稍后再试试吧~~!";
                    break;
            }
        } else {
            // 非HTTP错误，或HTTP状态码在2xx范围内
            if (error != null && error.getResponse() != null) {
                // Keeps the real status when a response exists, otherwise 500; a CONVERSION error
                // then overrides it with -1.
                resultResponse.status = error.getResponse().getStatus();
            } else {
                resultResponse.status = 500;
            }
            switch (error.getKind()) {
                case NETWORK:
                    resultResponse.error = "网络不给力，请稍后再试试吧!";
                    break;
                case CONVERSION:
                    resultResponse.status = NETWORK_CONVERSION;
                    resultResponse.error = "网络不给力，请稍后再试试吧~";
                    break;
                case UNEXPECTED:
                    resultResponse.error = "网络不给力，请稍后再试试吧~!";
                    break;
                // An HTTP-kind error with a 2xx status or no response ends here, reported with its
                // status and no message.
                default:
                    break;
            }
        }
        onFailure(resultResponse);
    }

    /**
     * Empty hook that RetrofitStatusCallbackWrapper extends to announce the start.
     */
    public void onStart() {

    }

    /**
     * Failures of the Retrofit 2 requests (and exceptions thrown by onSuccess): the HTTP status, or 500.
     */
    @Override
    protected void onFailure(Throwable throwable) {
        ResultResponse resultResponse = new ResultResponse();
        resultResponse.status = throwable instanceof HttpException ? ((HttpException) throwable).code() : 500;
        // E.g. an HttpException with code 404 gets the not-found message; any other code or
        // throwable gets the generic message.
        resultResponse.error = resultResponse.status == NETWORK_NOT_FOUND ? "您找的资源不存在" : "网络不给力，请稍后再试试吧!";
        onFailure(resultResponse);
    }

    public void test(T t) {
        try {
            // Runs onSuccess directly, printing any exception instead of propagating it.
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
