/*
 * Holds Topic items from the JSON key "data" and backs the BaseListResponse list hooks with that
 * one list.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Topic;

import java.util.Collections;
import java.util.List;

public class TopicListResponse extends BaseListResponse<Topic> {


    @SerializedName("data")
    public List<Topic> mHotTopics;

    @Override
    public void clearList() {
        // Clears rather than nulls the list, because processData appends only while it is
        // non-null.
        if (mHotTopics != null) {
            mHotTopics.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        if (mHotTopics != null) {
            mHotTopics.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Topic> getListResponse() {
        // Returns an immutable empty list when the field is null, so callers never get null.
        return mHotTopics != null ? mHotTopics : Collections.<Topic>emptyList();
    }

}
