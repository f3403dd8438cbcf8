/*
 * Holds the PostFeedStatus items that Gson reads from the "data" key, with the BaseListResponse
 * hooks to clear that list, append another response's items and read it back.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;

import java.util.Collections;
import java.util.List;

/**
 * 发动态搜索习惯
 */
public class PostFeedHabitResponse extends BaseListResponse<PostFeedStatus> {

    @SerializedName("data")
    public List<PostFeedStatus> mList;

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();;
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (null != mList) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<PostFeedStatus> getListResponse() {
        // With no decoded list, an immutable empty list is returned but not stored, so mList stays
        // null and processData still appends nothing.
        return mList != null ? mList : Collections.<PostFeedStatus>emptyList();
    }
}
