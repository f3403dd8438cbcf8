/*
 * Wraps the club type labels read from the "data" array, following the shared list-response
 * pattern of clear, append and null-safe read.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Label;

import java.util.Collections;
import java.util.List;

public class ClubTypeListResponse extends BaseListResponse<Label> {

    @SerializedName("data")
    public List<Label> mTypeList;

    @Override
    public void clearList() {
        if (mTypeList != null) {
            mTypeList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mTypeList != null) {
            mTypeList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Label> getListResponse() {
        // Returns the live list when present, so changes made through the result show up in this
        // response.
        return mTypeList != null ? mTypeList : Collections.<Label>emptyList();
    }
}
