/*
 * Holds a list of School items and backs the BaseListResponse list hooks with it.
 */
package com.torvefen.xiaodaow.model.domain;

import com.torvefen.xiaodaow.helper.dao.School;

import java.util.Collections;
import java.util.List;

public class SchoolResponse extends BaseListResponse<School> {

    public List<School> mSchoolList;

    @Override
    public void clearList() {
        if (mSchoolList != null) {
            mSchoolList.clear();
        }
    }


    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        if (mSchoolList != null) {
            mSchoolList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<School> getListResponse() {
        // Returns an immutable empty list when the field is null, so callers never get null.
        return mSchoolList != null ? mSchoolList : Collections.<School>emptyList();
    }

}
