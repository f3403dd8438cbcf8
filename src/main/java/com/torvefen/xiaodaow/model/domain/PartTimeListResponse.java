/*
 * Holds PartTimeEntry items from the JSON key "data" and backs the list hooks of BaseListResponse
 * with that one field.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.PartTimeEntry;

import java.util.Collections;
import java.util.List;

public class PartTimeListResponse extends BaseListResponse<PartTimeEntry> {

    @SerializedName("data")
    public List<PartTimeEntry> partTimes;

    @Override
    public void clearList() {
        if (partTimes != null) {
            partTimes.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Adds the other response's items to the end of this list. They are lost if this list was
        // never filled.
        if (partTimes != null) {
            partTimes.addAll(response.getListResponse());
        }
    }

    @Override
    public List<PartTimeEntry> getListResponse() {
        // Falls back to an immutable empty list when the field is null, so callers need no null
        // check.
        return partTimes != null ? partTimes : Collections.<PartTimeEntry>emptyList();
    }
}
