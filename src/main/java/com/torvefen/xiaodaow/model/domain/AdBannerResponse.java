/*
 * Banner list read from the JSON key data and merged through the BaseListResponse hooks.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.AdBannerEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdBannerResponse extends BaseListResponse<AdBannerEntry> {


    @SerializedName("data")
    public List<AdBannerEntry> mBannerList = new ArrayList<>();

    @Override
    public void clearList() {
        if (mBannerList != null) {
            mBannerList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mBannerList != null) {
            // Adds the other response's banners after the existing ones, which is how pages are
            // combined.
            mBannerList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<AdBannerEntry> getListResponse() {
        return mBannerList != null ? mBannerList : Collections.<AdBannerEntry>emptyList();
    }
}
