/*
 * Holds SimpleClubModel items from the JSON key "data" and backs the BaseListResponse list hooks
 * with that one list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SimpleClubListResponse extends BaseListResponse<SimpleClubModel> {

    @SerializedName("data")
    public List<SimpleClubModel> clubModelList;

    @Override
    public void clearList() {
        // Clears in place so that later processData calls still have a list to append to.
        if (clubModelList != null) {
            clubModelList.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        if (clubModelList != null) {
            clubModelList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<SimpleClubModel> getListResponse() {
        // A null list is reported as an immutable empty list, never as null.
        return clubModelList != null ? clubModelList : Collections.<SimpleClubModel>emptyList();
    }
}
