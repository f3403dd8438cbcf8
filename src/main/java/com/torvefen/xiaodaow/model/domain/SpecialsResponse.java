/*
 * Holds Specials items from the JSON key "data" and backs the BaseListResponse list hooks with
 * that single list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Specials;

import java.util.Collections;
import java.util.List;

public class SpecialsResponse extends BaseListResponse<Specials> {

    @SerializedName("data")
    public List<Specials> specialsList;

    @Override
    public void clearList() {
        if (specialsList != null) {
            specialsList.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Appends the given response's items. Nothing is kept if this list is null.
        if (specialsList != null) {
            specialsList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Specials> getListResponse() {
        // Never null: a missing list becomes an immutable empty list that must not be modified.
        return specialsList != null ? specialsList : Collections.<Specials>emptyList();
    }

}
