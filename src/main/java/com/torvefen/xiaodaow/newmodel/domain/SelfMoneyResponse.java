package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.SelfMoneyModel;

import java.util.Collections;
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
        // When no "data" list was decoded, the incoming items are dropped.
        if (null != mList) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<SelfMoneyModel> getListResponse() {
        // The empty fallback is immutable and never stored, so mList stays null and later appends
        // keep being skipped.
        return mList != null ? mList : Collections.<SelfMoneyModel>emptyList();
    }
}
