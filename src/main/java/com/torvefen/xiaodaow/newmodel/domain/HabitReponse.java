/*
 * Carries HabitSelect items from "data" in mTopics and supports appending another response's
 * items, clearing and reading them.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitSelect;

import java.util.Collections;
import java.util.List;

public class HabitReponse extends BaseListResponse<HabitSelect> {

    @SerializedName("data") public List<HabitSelect> mTopics;

    @Override
    public void clearList() {
        if (mTopics != null) {
            mTopics.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mTopics != null) {
            mTopics.addAll(response.getListResponse());
        }
    }

    @Override
    public List<HabitSelect> getListResponse() {
        return mTopics != null ? mTopics : Collections.<HabitSelect>emptyList();
    }
}
