/*
 * An OkHttp interceptor that attaches download progress reporting. It recovers the
 * BaseOkHttpRequest stored as the request tag. After the call proceeds, it rebuilds the Response
 * with its body wrapped in a ProgressResponseBody that is given the shared ExecutorDelivery and
 * that request.
 */
package com.torvefen.xiaodaow.helper.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpInterceptor implements Interceptor {

    final ExecutorDelivery mDelivery;
    public OkHttpInterceptor(ExecutorDelivery executorDelivery) {
        this.mDelivery = executorDelivery;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        BaseOkHttpRequest baseOkHttpRequest = null;
        // Requests built by BaseOkHttpRequest carry themselves as the tag. Any other request has a
        // different tag and falls through to the unwrapped path.
        if(tag instanceof  BaseOkHttpRequest){
            baseOkHttpRequest = (BaseOkHttpRequest) tag;
        }
        Response realResponse = chain.proceed(chain.request());
        if(baseOkHttpRequest != null){
            Response netwrokResponse = realResponse.newBuilder()
                    .body(new ProgressResponseBody(realResponse.body(), mDelivery,baseOkHttpRequest)).build();
            return netwrokResponse;
        }
        // Untagged requests get a rebuilt Response with the original body unchanged.
        Response netwrokResponse = realResponse.newBuilder().body(realResponse.body()).build();
        return netwrokResponse;
    }

}
