/*
 * Holds SearchMember items from the JSON key "data" and backs the BaseListResponse list hooks with
 * that single list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.SearchMember;

import java.util.Collections;
import java.util.List;

public class SearchClassmateListResponse extends BaseListResponse<SearchMember> {

    @SerializedName("data")
    public List<SearchMember> mclassmates;

    @Override
    public void clearList() {
        // Clears the list in place, because processData adds items only while the list is
        // non-null.
        if (mclassmates != null) {
            mclassmates.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        if (mclassmates != null) {
            mclassmates.addAll(response.getListResponse());
        }
    }

    @Override
    public List<SearchMember> getListResponse() {
        // Never null: a missing list becomes an immutable empty list that must not be modified.
        return mclassmates != null ? mclassmates : Collections.<SearchMember>emptyList();
    }
}
