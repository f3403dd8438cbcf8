/*
 * List of club members read from the JSON key data, for the forbidden-member view.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Member;

import java.util.Collections;
import java.util.List;

public class ClubForbidMemberListResponse extends BaseListResponse<Member> {

    @SerializedName(value = "data")
    public List<Member> mMemberList;

    @Override
    public void clearList() {
        // Clears in place, so any caller holding the list sees it empty too.
        if (mMemberList != null) {
            mMemberList.clear();
        }}

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mMemberList != null) {
            // Appends the other response's members, but only when this list exists.
            mMemberList.addAll(response.getListResponse());
        }
    }


    @Override
    public List<Member> getListResponse() {
        // Returns the same list instance each call, or an immutable empty list when none was
        // parsed.
        return mMemberList != null ? mMemberList :Collections.<Member>emptyList();
    }
}
