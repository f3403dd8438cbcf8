/*
 * Holds a page of club members parsed from the JSON "data" array and exposes it through the
 * BaseListResponse list contract of clear, merge and read.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ClubMember;

import java.util.Collections;
import java.util.List;

public class ClubMemberResponse extends  BaseListResponse<ClubMember> {

    @SerializedName("data")
    public List<ClubMember> mList;

    @Override
    public void clearList() {
        if(mList != null){
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // When mList is null the incoming items are dropped, not stored.
        if(mList != null){
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<ClubMember> getListResponse() {
        return mList != null ? mList : Collections.<ClubMember>emptyList();
    }
}
