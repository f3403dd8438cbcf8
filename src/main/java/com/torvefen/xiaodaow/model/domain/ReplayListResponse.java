/*
 * Holds Replay items from the JSON key "data" and backs the BaseListResponse list hooks with that
 * one list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Replay;

import java.util.Collections;
import java.util.List;

public class ReplayListResponse extends BaseListResponse<Replay> {
    @SerializedName("data")
    public List<Replay> mReplays;

    @Override
    public void clearList() {
        // Clears in place so later processData calls still have a list to append to.
        if (mReplays != null) {
            mReplays.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        if (mReplays != null) {
            mReplays.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Replay> getListResponse() {
        // A null list comes back as an immutable empty list, never as null.
        return mReplays != null ? mReplays : Collections.<Replay>emptyList();
    }
}
