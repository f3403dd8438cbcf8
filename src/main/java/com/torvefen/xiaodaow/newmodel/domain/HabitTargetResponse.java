/*
 * Wraps HabitTargetModel items from the "data" key, which the list hooks merge, clear and read.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitTargetModel;

import java.util.Collections;
import java.util.List;

public class HabitTargetResponse extends BaseListResponse<HabitTargetModel> {

    @SerializedName("data") public List<HabitTargetModel> mList;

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
    public List<HabitTargetModel> getListResponse() {
        return mList != null ? mList : Collections.<HabitTargetModel>emptyList();
    }
}
