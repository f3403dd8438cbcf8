/*
 * Carries ClubHabit items from the "data" key in mTopics and lets another response's items be
 * appended, cleared or read back.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;

import java.util.Collections;
import java.util.List;

public class ClubHabitReponse extends BaseListResponse<ClubHabit> {

    @SerializedName("data") public List<ClubHabit> mTopics;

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
    public List<ClubHabit> getListResponse() {
        return mTopics != null ? mTopics : Collections.<ClubHabit>emptyList();
    }
}
