/*
 * City list bound to the JSON key mCityList, since the field has no SerializedName and Gson uses
 * field names by default.
 */
package com.torvefen.xiaodaow.model.domain;

import com.torvefen.xiaodaow.helper.dao.City;

import java.util.Collections;
import java.util.List;

public class CityResponse extends BaseListResponse<City> {
    public List<City> mCityList;

    @Override
    public void clearList() {
        if (mCityList != null) {
            mCityList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mCityList != null) {
            // Appends the other response's cities. If this response's list is null, nothing is
            // merged.
            mCityList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<City> getListResponse() {
        // Returns the backing list, or an immutable empty list when none was parsed.
        return mCityList != null ? mCityList : Collections.<City>emptyList();
    }

}
