/*
 * List response of HostActivityInfo items read from the "data" key. clearList empties the list and
 * processData appends another response's list, and both skip a null list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.HostActivityInfo;

import java.util.Collections;
import java.util.List;

public class HostActivityResponse extends BaseListResponse<HostActivityInfo> {

    @SerializedName("data")
    public List<HostActivityInfo> mCampusList;

    @Override
    public void clearList() {
        if (mCampusList != null) {
            mCampusList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE result) {
        if (mCampusList != null) {
            mCampusList.addAll(result.getListResponse());
        }

    }
    @Override
    public List<HostActivityInfo> getListResponse() {
        // A null list becomes an empty list, so callers can iterate without a null check.
        return mCampusList == null ? Collections.<HostActivityInfo>emptyList() : mCampusList;
    }



}
