/*
 * Holds CampusAdminModel items read from "data"; the field starts as an empty ArrayList, so an
 * instance built in code can be merged into before any parsing.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.CampusAdminModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CampusAdminResponse extends BaseListResponse<CampusAdminModel> {

    @SerializedName("data") public List<CampusAdminModel> mClubList = new ArrayList<CampusAdminModel>();

    @Override
    public void clearList() {
        if (mClubList != null) {
            mClubList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mClubList != null)
            mClubList.addAll(response.getListResponse());
    }

    @Override
    public List<CampusAdminModel> getListResponse() {
        return mClubList != null ? mClubList : Collections.<CampusAdminModel>emptyList();
    }
}
