/*
 * Holds City records from the JSON "data" array, with null-safe clear and append and a read that
 * substitutes an empty list for null.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.helper.dao.City;

import java.util.Collections;
import java.util.List;

public class HotCityListResponse extends BaseListResponse<City> {

    @SerializedName("data")
    public List<City> mHotCityList;

    @Override
    public void clearList() {
        if(mHotCityList != null){
            mHotCityList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // Appended items go after existing ones; this is skipped when the list is null.
        if(mHotCityList != null){
            mHotCityList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<City> getListResponse() {
        return mHotCityList != null ? mHotCityList : Collections.<City>emptyList();
    }
}
