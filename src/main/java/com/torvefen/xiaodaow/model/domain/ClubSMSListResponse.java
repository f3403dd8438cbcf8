/*
 * Holds SMS records from the JSON "data" array; clearList and processData tolerate a null list,
 * and getListResponse replaces null with an empty list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ClubSMS;

import java.util.Collections;
import java.util.List;

public class ClubSMSListResponse extends BaseListResponse<ClubSMS>{

    @SerializedName("data")
    public List<ClubSMS> mList;

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mList != null) {
            // Merging appends in order after the existing items, so duplicates are kept.
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubSMS> getListResponse() {
        return mList != null ? mList : Collections.<ClubSMS>emptyList();
    }
}
