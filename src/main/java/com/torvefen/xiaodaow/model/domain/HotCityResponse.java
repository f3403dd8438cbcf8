/*
 * Gson response holding HotCity items read from the JSON "data" key. clearList empties the list,
 * processData appends another response's items, and getListResponse returns an empty list rather
 * than null.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.helper.dao.HotCity;

import java.util.Collections;
import java.util.List;

public class HotCityResponse extends BaseListResponse<HotCity> {

    @SerializedName("data")
    public List<HotCity> mHotCites;

    @Override
    public void clearList() {
        if(mHotCites != null){
            mHotCites.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE data) {
        // If Gson left the list null, the incoming items are dropped; no list is created for them.
        if(mHotCites != null){
            mHotCites.addAll(data.getListResponse());
        }
    }

    @Override
    public List<HotCity> getListResponse() {
        return mHotCites != null ? mHotCites : Collections.<HotCity>emptyList();
    }
}
