/*
 * Holds ranked club entries from "data", starting with an empty list so clearing and appending
 * work even before any data arrives.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.RankClubEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeRankClubListResponse extends  BaseListResponse<RankClubEntry>{

    @SerializedName("data")
    public List<RankClubEntry> mClubList;

    /**
     * Gson uses this no-arg constructor, so a response missing the "data" key still has a mutable
     * list for processData.
     */
    public HomeRankClubListResponse(){
        mClubList = new ArrayList<>();
    }

    @Override
    public void clearList() {
        if(mClubList != null){
            mClubList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mClubList != null){
            mClubList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<RankClubEntry> getListResponse() {
        return mClubList != null ? mClubList : Collections.<RankClubEntry>emptyList();
    }
}
