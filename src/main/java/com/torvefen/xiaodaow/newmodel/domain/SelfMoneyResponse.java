package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.SelfMoneyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 零花钱ListResponse
 */
public class SelfMoneyResponse extends BaseListResponse<SelfMoneyModel> {

    @SerializedName("data")
    public List<SelfMoneyModel> mList;

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();;
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        // When no "data" list was decoded, one is created for the incoming items.
        if (null == mList) {
            mList = new ArrayList<SelfMoneyModel>();
        }
        mList.addAll(response.getListResponse());
    }

    @Override
    public List<SelfMoneyModel> getListResponse() {
        // When no "data" list was decoded, a mutable empty list is stored and returned.
        if (mList == null) {
            mList = new ArrayList<SelfMoneyModel>();
        }
        return mList;
    }
}
