/*
 * Wraps a list of ClubModel items that Gson reads from the "data" key, and implements the
 * BaseListResponse hooks to clear it, append another response's items and read it. The read hook
 * and the append hook depend on each other as noted below.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的组织返回Response
 */
public class MyClubListResponse extends BaseListResponse<ClubModel> {

    @SerializedName("data")
    public List<ClubModel> clubModelList = null;

    @Override
    public void clearList() {
        if (clubModelList != null) {
            clubModelList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Appending needs an existing list, so if "data" was absent and getListResponse has not
        // yet run, this call adds nothing.
        if (clubModelList != null) {
            clubModelList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubModel> getListResponse() {
        if (clubModelList == null) {
            clubModelList = new ArrayList<>();
        }
        return clubModelList;
    }
}
