/*
 * Holds RCUserInfo items from the JSON key "data" and backs the BaseListResponse list hooks with
 * that list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.RCUserInfo;

import java.util.Collections;
import java.util.List;

public class RCUserInfoResponse extends BaseListResponse<RCUserInfo> {

    @SerializedName("data")
    public List<RCUserInfo> mCacheResponse;

    @Override
    public void clearList() {
        if (mCacheResponse != null) {
            mCacheResponse.clear();
        }
    }


    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Appends the given response's items in place. They are dropped when this list is null.
        if (mCacheResponse != null) {
            mCacheResponse.addAll(response.getListResponse());
        }
    }

    @Override
    public List<RCUserInfo> getListResponse() {
        // Never null: an absent list is reported as an immutable empty list, which must not be
        // added to.
        return mCacheResponse != null ? mCacheResponse : Collections.<RCUserInfo>emptyList();
    }
}
