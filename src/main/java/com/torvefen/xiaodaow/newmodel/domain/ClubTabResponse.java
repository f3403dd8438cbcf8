/*
 * Holds ClubModel items parsed from "data" and lets the list be extended by another response,
 * emptied or read.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.Collections;
import java.util.List;

public class ClubTabResponse extends BaseListResponse<ClubModel> {

    @SerializedName("data") public List<ClubModel> mList;

    @Override
    public void clearList() {
        if(mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mList != null) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubModel> getListResponse() {
        return mList != null ? mList : Collections.<ClubModel>emptyList();
    }
}
