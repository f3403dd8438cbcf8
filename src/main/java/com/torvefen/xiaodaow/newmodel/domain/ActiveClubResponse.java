/*
 * Holds the ActiveClubModel items Gson reads from the "data" key, and lets a later response's
 * items be merged in, cleared or read back.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActiveClubModel;

import java.util.Collections;
import java.util.List;

public class ActiveClubResponse extends BaseListResponse<ActiveClubModel> {

    @SerializedName("data") public List<ActiveClubModel> mList;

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
    public List<ActiveClubModel> getListResponse() {
        return mList != null ? mList : Collections.<ActiveClubModel>emptyList();
    }

}
