/*
 * Wraps a list of compere entries from the "data" array with null-safe clear, append and read
 * operations from BaseListResponse.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.Compere;

import java.util.Collections;
import java.util.List;

public class CompereResponse extends BaseListResponse<Compere>{

    @SerializedName("data")
    public List<Compere> mCompere;


    @Override
    public void clearList() {
        if(mCompere != null){
            mCompere.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Appends after the current entries, keeping the order of both lists; nothing happens if
        // this list is null.
        if(mCompere != null){
            mCompere.addAll(response.getListResponse());
        }
    }

    @Override
    public List<Compere> getListResponse() {
        return mCompere != null ? mCompere : Collections.<Compere>emptyList();
    }
}
