/*
 * Holds ClubModel items from "data" in a list that starts as an empty ArrayList, and supports
 * merging, clearing and reading it through the list-response hooks.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubListResponse extends BaseListResponse<ClubModel> {


    @SerializedName("data") public List<ClubModel> mClubList = new ArrayList<ClubModel>();

    @Override
    public void clearList() {
        if (mClubList != null) {
            mClubList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mClubList != null)
            mClubList.addAll(response.getListResponse());
    }

    @Override
    public List<ClubModel> getListResponse() {
        return mClubList != null ? mClubList : Collections.<ClubModel>emptyList();
    }

}
