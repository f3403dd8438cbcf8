/*
 * Holds PicList items from the JSON key "data", backs the BaseListResponse list hooks with them,
 * and can pull out just their URLs.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.PicList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PicListResponse extends BaseListResponse<PicList> {

    @SerializedName("data")
    public List<PicList> mPicList;


    @Override
    public void clearList() {
        if (mPicList != null) {
            mPicList.clear();
        }
    }

    @Override
    protected <RESPONSE extends com.torvefen.xiaodaow.model.domain.BaseListResponse> void processData(RESPONSE response) {
        // Appends in place. If this list is null, nothing is added.
        if (mPicList != null) {
            mPicList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<PicList> getListResponse() {
        return mPicList != null ? mPicList : Collections.<PicList>emptyList();
    }

    /**
     * Copies each picture's url into a new list in the same order. It returns an empty list when
     * there is no data, and null urls are kept as they are.
     */
    public List<String> getListUrl(){
        List<String> list = new ArrayList<String>();
        if (mPicList != null) {
            for (PicList pl : mPicList ){
                list.add(pl.url);
            }
        }
        return list;
    }
}
