/*
 * Holds SyncClub entries from the JSON "data" array and implements clear, append and null-safe
 * read for BaseListResponse.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.SyncClub;

import java.util.Collections;
import java.util.List;

public class HabitRecordSyncClubListResponse extends BaseListResponse<SyncClub>{

    @SerializedName("data")
    public List<SyncClub> syncClubList;

    @Override
    public void clearList() {
        if (syncClubList != null) {
            syncClubList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Appends the other response's items only while this list exists; otherwise they are
        // discarded.
        if (syncClubList != null) {
            syncClubList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<SyncClub> getListResponse() {
        // A null list reads as an empty immutable list.
        return syncClubList != null ? syncClubList : Collections.<SyncClub>emptyList();
    }
}
