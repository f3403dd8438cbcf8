/*
 * Holds search-member results from the JSON "data" array and implements the list-response
 * contract: clear in place, append another response's items, and read without null.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.SearchMember;

import java.util.Collections;
import java.util.List;

public class CommMemberListResponse extends BaseListResponse<SearchMember>{

    @SerializedName("data")
    public List<SearchMember> mclassmates;

    @Override
    public void clearList() {
        if(mclassmates != null){
            mclassmates.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if(mclassmates != null){
            // Skipped when this list is null, so the other response's items are then lost.
            mclassmates.addAll(response.getListResponse());
        }
    }

    @Override
    public List<SearchMember> getListResponse() {
        return mclassmates != null ? mclassmates : Collections.<SearchMember>emptyList();
    }
}
