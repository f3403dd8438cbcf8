package com.torvefen.xiaodaow.helper.retrofit;

import com.torvefen.xiaodaow.utils.JsonUtils;

/**
 * Lets an older screen take a list from the live API: the answer, parsed as the live model, is
 * read again from its JSON as the screen's own model (e.g. ActivityListResponse_old as
 * CampusResponse) and handed to the screen's callback, as are start and failures.
 */
public class ConvertCallback<FROM, TO> extends RetrofitCallback<FROM> {

    private final RetrofitCallback<TO> mCallback;
    private final Class<TO> mType;

    public ConvertCallback(RetrofitCallback<TO> callback, Class<TO> type) {
        this.mCallback = callback;
        this.mType = type;
    }

    @Override
    public void onStart() {
        mCallback.onStart();
    }

    @Override
    protected void onSuccess(FROM response) throws Exception {
        mCallback.onNext(JsonUtils.getEntity(JsonUtils.getJsonStr(response), mType));
    }

    @Override
    protected void onFailure(Throwable throwable) {
        mCallback.onError(throwable);
    }
}
