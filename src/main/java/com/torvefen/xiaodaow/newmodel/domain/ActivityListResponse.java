/*
 * Holds the ActivityModel items parsed from the "data" key; clearList, processData and
 * getListResponse all act on that one field and tolerate it being null.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;

import java.util.Collections;
import java.util.List;

public class ActivityListResponse extends BaseListResponse<ActivityModel> {


    @SerializedName("data")
    public List<ActivityModel> mActivityList;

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
    public List<ActivityModel> getListResponse() {
        return mActivityList != null ? mActivityList : Collections.<ActivityModel>emptyList();
    }
}
