/*
 * Holds a list of MemberInOrg items from the JSON key "data" and backs the BaseListResponse list
 * hooks with that one field.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.MemberInOrg;

import java.util.Collections;
import java.util.List;

public class OrgMemberListResponse extends BaseListResponse<MemberInOrg> {

    @SerializedName("data")
    public List<MemberInOrg> mclassmates;

    @Override
    public void clearList() {
        // Empties the list in place instead of dropping it, because processData only appends while
        // this list is non-null.
        if (mclassmates != null) {
            mclassmates.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Appends the other response's items to this list in place. If this list is null, the
        // items are dropped.
        if (mclassmates != null) {
            mclassmates.addAll(response.getListResponse());
        }
    }

    @Override
    public List<MemberInOrg> getListResponse() {
        // Never returns null: a missing list becomes an immutable empty list, which must not be
        // added to.
        return mclassmates != null ? mclassmates : Collections.<MemberInOrg>emptyList();
    }
}
