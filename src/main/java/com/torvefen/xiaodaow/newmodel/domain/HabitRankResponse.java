/*
 * Holds HabitRankModel items parsed from "data"; each list hook checks mList for null, so a
 * payload without that key behaves as an empty list.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitRankModel;

import java.util.Collections;
import java.util.List;

public class HabitRankResponse extends BaseListResponse<HabitRankModel> {

    @SerializedName("data") public List<HabitRankModel> mList;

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
    public List<HabitRankModel> getListResponse() {
        return mList != null ? mList : Collections.<HabitRankModel>emptyList();
    }
}
