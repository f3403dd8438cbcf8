/*
 * Keeps the BannerModel items parsed from "data" and supports merging, clearing and reading them
 * through the list-response hooks.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.BannerModel;

import java.util.Collections;
import java.util.List;

public class BannerResponse extends BaseListResponse<BannerModel> {

    @SerializedName("data") public List<BannerModel> mList;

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
    public List<BannerModel> getListResponse() {
        return mList != null ? mList : Collections.<BannerModel>emptyList();
    }
}
