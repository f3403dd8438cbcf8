/*
 * Wraps the ClubGroupListModel items parsed from "data", letting a following page be appended and
 * the whole list be cleared or read.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupListModel;

import java.util.Collections;
import java.util.List;

public class ClubGroupResponse extends BaseListResponse<ClubGroupListModel> {

    @SerializedName("data") public List<ClubGroupListModel> mList;

    @Override
    public void clearList() {
        if(mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mList != null) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubGroupListModel> getListResponse() {
        return mList != null ? mList : Collections.<ClubGroupListModel>emptyList();
    }
}
