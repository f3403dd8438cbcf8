/*
 * Holds enrolled people read from the "data" array, reusing the standard list-response steps of
 * clear, append and null-safe read.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.EnrollmentPerson;

import java.util.Collections;
import java.util.List;

public class EnrollmentListResponse extends BaseListResponse<EnrollmentPerson> {


    @SerializedName("data")
    public List<EnrollmentPerson> mComments;


    @Override
    public void clearList() {
        if(mComments != null){
            mComments.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Append is skipped entirely while this list is null.
        if(mComments != null){
            mComments.addAll(response.getListResponse());
        }
    }

    @Override
    public List<EnrollmentPerson> getListResponse() {
        // Never null: an absent "data" key yields Collections.emptyList(), which rejects
        // additions.
        return mComments != null ? mComments : Collections.<EnrollmentPerson>emptyList();
    }
}
