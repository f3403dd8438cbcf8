/*
 * Holds Organizer items read from the JSON key "organizations" and backs the BaseListResponse list
 * hooks with that list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Organizer;

import java.util.Collections;
import java.util.List;

public class SearchOrganizeListResponse extends BaseListResponse<Organizer> {

    @SerializedName("organizations")
    public List<Organizer> organizers;

    @Override
    public void clearList() {
        if (organizers != null) {
            organizers.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Appends the other response's items in place. If this list is null, they are dropped.
        if (organizers != null) {
            organizers.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Organizer> getListResponse() {
        // Returns an immutable empty list instead of null when no list was read.
        return organizers != null ? organizers : Collections.<Organizer>emptyList();
    }
}
