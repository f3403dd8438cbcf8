/*
 * List of forbidden club users read from the JSON key data into mList.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ClubForbiddenUser;

import java.util.Collections;
import java.util.List;

public class ClubForbiddenUserListResponse extends BaseListResponse<ClubForbiddenUser> {

    @SerializedName(value = "data")
    public List<ClubForbiddenUser> mList;

    @Override
    public void clearList() {
        // Empties mList in place, and does nothing when the key was missing and mList is null.
        if (mList != null) {
            mList.clear();
        }}

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mList != null) {
            // Adds the other response's users after the current ones. A null mList drops them.
            mList.addAll(response.getListResponse());
        }
    }


    @Override
    public List<ClubForbiddenUser> getListResponse() {
        // Returns mList itself, or an immutable empty list that rejects additions.
        return mList != null ? mList :Collections.<ClubForbiddenUser>emptyList();
    }
}
