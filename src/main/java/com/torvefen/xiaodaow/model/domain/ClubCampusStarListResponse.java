/*
 * Campus star list read from the JSON key data into mTypeList, following the shared
 * BaseListResponse pattern.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.CampusStarEntry;

import java.util.Collections;
import java.util.List;

public class ClubCampusStarListResponse extends BaseListResponse<CampusStarEntry> {

    @SerializedName("data")
    public List<CampusStarEntry> mTypeList;

    @Override
    public void clearList() {
        if (mTypeList != null) {
            mTypeList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Appends the next page's stars only if this response already parsed a list. Otherwise the
        // incoming items are dropped.
        if (mTypeList != null)
            mTypeList.addAll(response.getListResponse());
    }

    @Override
    public List<CampusStarEntry> getListResponse() {
        // Returns the live list, so changes made by callers show up here. The empty fallback is
        // immutable.
        return mTypeList != null ? mTypeList : Collections.<CampusStarEntry>emptyList();
    }
}
