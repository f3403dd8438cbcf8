/*
 * List of category entries read from the JSON key categories, together with a numeric id.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.TypeEntry;

import java.util.Collections;
import java.util.List;

public class ActivityTypeResponse extends BaseListResponse<TypeEntry> {

    @SerializedName(value = "categories")
    public List<TypeEntry> mTypeList;
    @SerializedName(value = "id")
    public int id;

    @Override
    public void clearList() {
        if (mTypeList != null) {
            mTypeList.clear();
        }
   }

   @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
       if (mTypeList != null) {
           // Appends the other response's categories, and only when this response already has a
           // list.
           mTypeList.addAll(response.getListResponse());
       }
    }
   @Override
    public List<TypeEntry> getListResponse() {
        // The caller gets the backing list itself, or an immutable empty list when the JSON had no
        // categories.
        return mTypeList != null ? mTypeList :Collections.<TypeEntry>emptyList();
    }
}
