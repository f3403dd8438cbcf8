/*
 * Holds ClubStatusReply items parsed from "data"; every method checks mList for null first, so a
 * response without that key acts as an empty list.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusReply;

import java.util.Collections;
import java.util.List;

public class ClubStatusReplyResponse extends BaseListResponse<ClubStatusReply> {

    @SerializedName("data") public List<ClubStatusReply> mList;

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mList != null) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubStatusReply> getListResponse() {
        return mList != null ? mList : Collections.<ClubStatusReply>emptyList();
    }

}
