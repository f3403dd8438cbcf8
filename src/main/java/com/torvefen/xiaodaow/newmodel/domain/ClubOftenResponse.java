/*
 * Wraps the ClubOften items Gson reads from "data" and lets further pages be appended, the list be
 * emptied, or its contents read.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubOften;

import java.util.Collections;
import java.util.List;

public class ClubOftenResponse extends BaseListResponse<ClubOften> {

    @SerializedName("data") public List<ClubOften> mList;

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mList != null) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubOften> getListResponse() {
        return mList != null ? mList : Collections.<ClubOften>emptyList();
    }
}
