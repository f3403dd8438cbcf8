/*
 * Holds Organizer items read from the JSON key "subscribes" and backs the BaseListResponse list
 * hooks with that list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Organizer;

import java.util.Collections;
import java.util.List;

public class OrganizeListResponse extends BaseListResponse<Organizer> {

    @SerializedName("subscribes")
    public List<Organizer> organizers;

    @Override
    public void clearList() {
        // Clears in place so the same list object can take new items through processData.
        if (organizers != null) {
            organizers.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        if (organizers != null) {
            organizers.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Organizer> getListResponse() {
        // Never null: a missing list becomes an immutable empty list that must not be modified.
        return organizers != null ? organizers : Collections.<Organizer>emptyList();
    }
}
