/*
 * Keeps HabitBadgeModel items from the "data" key and lets another response's items be appended,
 * the list be cleared, or read.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitBadgeModel;

import java.util.Collections;
import java.util.List;

public class HabitBadgeResponse extends BaseListResponse<HabitBadgeModel> {

    @SerializedName("data") public List<HabitBadgeModel> mList;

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
    public List<HabitBadgeModel> getListResponse() {
        return mList != null ? mList : Collections.<HabitBadgeModel>emptyList();
    }
}
