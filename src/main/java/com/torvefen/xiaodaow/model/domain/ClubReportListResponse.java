/*
 * Wraps a list of club reports read from the JSON "data" key, with null-safe clear and merge and a
 * read that falls back to an empty list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ClubReport;

import java.util.Collections;
import java.util.List;

public class ClubReportListResponse extends BaseListResponse<ClubReport>{

    @SerializedName("data")
    public List<ClubReport> clubReportList;

    @Override
    public void clearList() {
        if(clubReportList != null){
            clubReportList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(clubReportList != null) {
            clubReportList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubReport> getListResponse() {
        // The fallback Collections.emptyList() is immutable, so callers must not add to it.
        return clubReportList != null ? clubReportList : Collections.<ClubReport>emptyList();
    }
}
