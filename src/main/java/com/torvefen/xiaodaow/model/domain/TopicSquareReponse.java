/*
 * Holds TopicEntry items from the JSON key "data" and backs the BaseListResponse list hooks with
 * that single list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.TopicEntry;

import java.util.Collections;
import java.util.List;

public class TopicSquareReponse extends BaseListResponse<TopicEntry> {

    @SerializedName("data")
    public List<TopicEntry> mTopics;

    @Override
    public void clearList() {
        if (mTopics != null) {
            mTopics.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Appends in place. The items are dropped when this list is null.
        if (mTopics != null) {
            mTopics.addAll(response.getListResponse());
        }
    }

    @Override
    public List<TopicEntry> getListResponse() {
        // A null field comes back as an immutable empty list, never as null.
        return mTopics != null ? mTopics : Collections.<TopicEntry>emptyList();
    }
}
