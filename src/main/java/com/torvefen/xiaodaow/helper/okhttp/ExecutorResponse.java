package com.torvefen.xiaodaow.helper.okhttp;

import okhttp3.Response;

/**
 * Holds the outcome of parserNetwork: either the Response and its parsed result, or an exception.
 * It is created through success or error and read by DeliveryRunnable.
 */
public  class ExecutorResponse<RESPONSE> {

    RESPONSE result;
    Response response;
    Exception error;


    public static <RESPONSE> ExecutorResponse<RESPONSE> success(Response response, RESPONSE result) {
        return new ExecutorResponse<>(response,result);
    }

    public static <RESPONSE> ExecutorResponse<RESPONSE> error(Exception error) {
        return new ExecutorResponse<>(error);
    }

    ExecutorResponse(Response response, RESPONSE result) {
        this.result = result;
        this.response = response;
    }

    ExecutorResponse(Exception error) {
        this.error = error;
    }

    /**
     * Outcomes are told apart only by whether error is null. A success with a null result still
     * counts as success.
     */
    public boolean isSuccess(){
        return error == null;
    }




}
