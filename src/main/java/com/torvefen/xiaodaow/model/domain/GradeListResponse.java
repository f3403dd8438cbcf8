/*
 * List response of Grade items that clears, appends and exposes its list in the same way as the
 * other BaseListResponse subclasses here.
 */
package com.torvefen.xiaodaow.model.domain;

import com.torvefen.xiaodaow.helper.dao.Grade;

import java.util.Collections;
import java.util.List;

public class GradeListResponse extends BaseListResponse<Grade> {

    /**
     * It has no SerializedName, so under default naming Gson maps it from a key with the field's
     * own name.
     */
    public List<Grade> mGradeList;

    @Override
    public void clearList() {
        if (mGradeList != null) {
            mGradeList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE result) {
        if (mGradeList != null) {
            mGradeList.addAll(result.getListResponse());
        }
    }

    @Override
    public List<Grade> getListResponse() {
        return mGradeList == null ? Collections.<Grade>emptyList() : mGradeList;
    }

}
