/*
 * Holds a list of CommOrganization items from the JSON key "data" and backs the BaseListResponse
 * list hooks with that single field.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.CommOrganization;

import java.util.Collections;
import java.util.List;

public class OrganizationListResponse extends BaseListResponse<CommOrganization> {

    @SerializedName("data")
    public List<CommOrganization> organizers;

    @Override
    public void clearList() {
        if (organizers != null) {
            organizers.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Appends the given response's items. When this list is null, nothing is kept, so a first
        // page without data cannot take in later pages.
        if (organizers != null) {
            organizers.addAll(response.getListResponse());
        }
    }

    @Override
    public List<CommOrganization> getListResponse() {
        // A null list is reported as an immutable empty list, so callers never get null.
        return organizers != null ? organizers : Collections.<CommOrganization>emptyList();
    }
}
