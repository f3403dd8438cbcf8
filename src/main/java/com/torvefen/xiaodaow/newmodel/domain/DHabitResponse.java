/*
 * Wraps Habit items from the "data" key in mListData, supporting merge, clear and read through the
 * list-response hooks.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.Habit;

import java.util.Collections;
import java.util.List;

public class DHabitResponse extends BaseListResponse<Habit> {

    @SerializedName("data") public List<Habit> mListData;

    @Override
    public void clearList() {
        if(mListData != null) {
            mListData.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mListData != null) {
            mListData.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Habit> getListResponse() {
        return mListData != null ? mListData : Collections.<Habit>emptyList();
    }
}
