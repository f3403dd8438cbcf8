/*
 * Holds a list response whose JSON "data" array Gson fills into mCacheResponse. The overrides let
 * BaseListResponse clear the list, append another response's items and read them. Reading yields
 * an empty list when no array was parsed.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class MyPeopleResponse extends BaseListResponse<MyFollowResponse> {

    @SerializedName("data")
    public List<MyFollowResponse> mCacheResponse;

    @Override
    public void clearList() {
        if (mCacheResponse !=null)
            mCacheResponse.clear();
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // If no "data" array was parsed, appending is skipped, so the other response's items are
        // dropped rather than starting a new list.
        if (mCacheResponse !=null)
            mCacheResponse.addAll(response.getListResponse());
    }

    @Override
    public List<MyFollowResponse> getListResponse() {
        return mCacheResponse !=null ? mCacheResponse : Collections.<MyFollowResponse>emptyList();
    }
}
