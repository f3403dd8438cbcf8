/*
 * List response of ReplyActivityInfo entries taken from the "data" key, following the clear,
 * append and read pattern of the other list responses.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ReplyActivityInfo;

import java.util.Collections;
import java.util.List;

public class MyReplyActivityResponse extends BaseListResponse<ReplyActivityInfo> {

    @SerializedName("data")
    public List<ReplyActivityInfo> mCampusList;

    @Override
    public void clearList() {
        if (mCampusList != null) {
            mCampusList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE result) {
        // A page is merged by appending the result's items, and when this response has no list the
        // page is dropped.
        if (mCampusList != null) {
            mCampusList.addAll(result.getListResponse());
        }

    }
    @Override
    public List<ReplyActivityInfo> getListResponse() {
        return mCampusList == null ? Collections.<ReplyActivityInfo>emptyList() : mCampusList;
    }



}
