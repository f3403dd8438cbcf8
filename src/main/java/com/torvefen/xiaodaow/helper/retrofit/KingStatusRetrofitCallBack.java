/*
 * Status-aware callback contract: start, success with a ResultResponse subtype, and errors either
 * as a mapped ResultResponse or as a raw Throwable.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import com.torvefen.xiaodaow.model.domain.ResultResponse;

/**
 * Description：KingStatusRetrofitCallBack
 */
public interface KingStatusRetrofitCallBack<RESPONSE extends ResultResponse> {

    void onSubscriberStart();

    void onSuccess(RESPONSE message) throws Exception;

    void onError(ResultResponse error);

    void onError(Throwable error);
}
