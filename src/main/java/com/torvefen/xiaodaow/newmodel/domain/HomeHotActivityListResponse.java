/*
 * Holds HotActivityModel items parsed from "data" in mActivityList, and lets a following
 * response's items be appended, the list be cleared, or read back.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.HotActivityModel;

import java.util.Collections;
import java.util.List;

public class HomeHotActivityListResponse extends BaseListResponse<HotActivityModel> {


    @SerializedName("data")
    public List<HotActivityModel> mActivityList;

    @Override
    public void clearList() {
        if (mActivityList != null) {
            mActivityList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mActivityList != null) {
            mActivityList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<HotActivityModel> getListResponse() {
        return mActivityList != null ? mActivityList : Collections.<HotActivityModel>emptyList();
    }

}
