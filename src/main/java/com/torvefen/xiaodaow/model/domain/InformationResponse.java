/*
 * Wraps Information entries from "data", clearing and appending in place so a single instance can
 * hold merged results.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Information;

import java.util.Collections;
import java.util.List;

public class InformationResponse extends BaseListResponse<Information>{

    @SerializedName("data")
    public List<Information> mInformation;

    @Override
    public void clearList() {
        if(mInformation != null){
            mInformation.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Merging is a no-op while mInformation is null, so the other response's entries are then
        // lost.
        if(mInformation != null){
            mInformation.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Information> getListResponse() {
        // Result is never null.
        return mInformation != null ? mInformation : Collections.<Information>emptyList();
    }
}
