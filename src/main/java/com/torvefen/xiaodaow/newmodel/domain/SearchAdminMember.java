/*
 * Carries the SearchAdminModel entries that Gson reads from the "data" key and implements the
 * BaseListResponse hooks to clear, merge and read them.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.SearchAdminModel;

import java.util.Collections;
import java.util.List;

/**
 * 返回成员列表Response
 */
public class SearchAdminMember extends BaseListResponse<SearchAdminModel> {

    @SerializedName("data")
    public List<SearchAdminModel> mclassmates;

    @Override
    public void clearList() {
        if (mclassmates != null) {
            mclassmates.clear();;
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Appending needs an existing list; when "data" was missing, the merge does nothing.
        if (null != mclassmates) {
            mclassmates.addAll(response.getListResponse());
        }
    }

    @Override
    public List<SearchAdminModel> getListResponse() {
        // The empty fallback is immutable and is not kept in the field, so callers cannot add to
        // it.
        return mclassmates != null ? mclassmates : Collections.<SearchAdminModel>emptyList();
    }
}
