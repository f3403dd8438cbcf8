/*
 * Keeps MyActivityReply items from the "data" key in mCampusList and exposes them for merging,
 * clearing and reading through the list-response hooks.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.MyActivityReply;

import java.util.Collections;
import java.util.List;

public class MyActivityReplyResponse extends BaseListResponse<MyActivityReply> {


    @SerializedName("data") public List<MyActivityReply> mCampusList;

    @Override
    public void clearList() {
        if (mCampusList != null) {
            mCampusList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mCampusList != null) {
            mCampusList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<MyActivityReply> getListResponse() {
        return mCampusList != null ? mCampusList : Collections.<MyActivityReply>emptyList();
    }
}
