/*
 * Gson model for a page of campus activities, read from either an "activities" or a "data" key,
 * with hooks that clear the list and append a later page's items.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;

import java.util.Collections;
import java.util.List;

public class CampusResponse extends BaseListResponse<ActivityiesAll> {

    @SerializedName(value = "activities", alternate = "data")
    public List<ActivityiesAll> mCampusList;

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
    public List<ActivityiesAll> getListResponse() {
        return mCampusList == null ? Collections.<ActivityiesAll>emptyList() : mCampusList;
    }
}
