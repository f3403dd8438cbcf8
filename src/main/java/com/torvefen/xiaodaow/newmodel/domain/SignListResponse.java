/*
 * Holds the SignModel records that Gson reads from the "data" key, and lets BaseListResponse clear
 * the list, merge another response into it and read it.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.SignModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到ListResponse
 */
public class SignListResponse extends BaseListResponse<SignModel> {

    @SerializedName("data")
    public List<SignModel> mClubSignList = null;
    @Override
    public void clearList() {
        if (mClubSignList != null) {
            mClubSignList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mClubSignList != null) {
            mClubSignList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<SignModel> getListResponse() {
        // The new list is stored rather than just returned, so later processData calls on this
        // object have a list to append to; on a null field, processData appends nothing.
        if (mClubSignList == null) {
            mClubSignList = new ArrayList<>();
        }
        return mClubSignList;
    }
}
