/*
 * A deprecated list response whose items come from the JSON key activities. Every list operation
 * checks for a null list first.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Activity;

import java.util.Collections;
import java.util.List;

@Deprecated
public class ActivityListResponse extends BaseListResponse<Activity> {

    @SerializedName(value = "activities")
    public List<Activity> mActivityList;

    @Override
    public void clearList() {
        if (mActivityList != null) {
            mActivityList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mActivityList != null) {
            // Appends the other response's items. If this response's own list is null, the merge
            // is silently dropped.
            mActivityList.addAll(response.getListResponse());
        }
    }


    @Override
    public List<Activity> getListResponse() {
        // Returns the live list and not a copy. When the list is null, the result is an immutable
        // empty list, so adding to it fails.
        return mActivityList != null ? mActivityList : Collections.<Activity>emptyList();
    }
}
