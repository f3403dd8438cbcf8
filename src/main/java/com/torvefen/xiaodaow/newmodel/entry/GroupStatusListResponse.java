/*
 * Holds GroupStatus items under the JSON key data and implements the BaseListResponse list hooks:
 * clearing the list, appending another response's items, and exposing the list.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;

import java.util.Collections;
import java.util.List;

public class GroupStatusListResponse extends BaseListResponse<GroupStatus>{

    @SerializedName("data")
    public List<GroupStatus> mList;


    @Override
    public void clearList() {
        if(mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Nothing is appended when mList was never set, so a response whose data was absent stays
        // empty.
        if(mList != null) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<GroupStatus> getListResponse() {
        // Gives callers an empty list rather than null.
        return mList != null ? mList : Collections.<GroupStatus>emptyList();
    }
}
