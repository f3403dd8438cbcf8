/*
 * Wraps a page of habit entries taken from the data key and lets BaseListResponse merge later
 * pages into it.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.newmodel.entry.UserHabitResponse;

import java.util.Collections;
import java.util.List;

public class UserHabitListResponse extends BaseListResponse<UserHabitResponse> {

    @SerializedName("data")
    public List<UserHabitResponse> mHabitList;

    /**
     * Empties the existing list in place rather than replacing it; a null list stays null.
     */
    @Override
    public void clearList() {
        if (mHabitList != null) {
            mHabitList.clear();
        }
    }

    /**
     * Appends the other response's entries to this list. Nothing is added while this list is null,
     * so the first parsed page must have had data.
     */
    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mHabitList != null) {
            mHabitList.addAll(response.getListResponse());
        }
    }

    /**
     * Never returns null: an empty immutable list is returned when data was absent.
     */
    @Override
    public List<UserHabitResponse> getListResponse() {
        return mHabitList != null ? mHabitList : Collections.<UserHabitResponse>emptyList();
    }
}
