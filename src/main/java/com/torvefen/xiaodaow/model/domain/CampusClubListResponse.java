/*
 * Club list read from the JSON key data, using the shared clear, merge and read hooks.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.ui.fragment.campus.impl.CampusClubImpl;

import java.util.Collections;
import java.util.List;

public class CampusClubListResponse extends BaseListResponse<CampusClubImpl> {

    @SerializedName("data")
    public List<CampusClubImpl> campusClubList;

    @Override
    public void clearList() {
        // Empties the list in place. A null list, left when the key is missing, is left alone.
        if (campusClubList != null) {
            campusClubList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (campusClubList != null) {
            // Appends the other page's clubs after the current ones, and only when this response
            // has a list.
            campusClubList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<CampusClubImpl> getListResponse() {
        // Callers get the live list, or an immutable empty list when none was parsed.
        return campusClubList != null ? campusClubList : Collections.<CampusClubImpl>emptyList();
    }
}
