/*
 * Keeps the ClubReplyModel items from the "data" key and exposes them through the list-response
 * hooks for merging, clearing and reading.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;

import java.util.Collections;
import java.util.List;

public class ClubReplyResponse extends BaseListResponse<ClubReplyModel> {

    @SerializedName("data")
    public List<ClubReplyModel> mList;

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
    public List<ClubReplyModel> getListResponse() {
        return mList != null ? mList : Collections.<ClubReplyModel>emptyList();
    }
}
