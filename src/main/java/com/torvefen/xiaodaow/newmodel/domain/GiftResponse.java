/*
 * Holds GiftModel items from "data" plus two scalars that clearList and processData never touch.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.newmodel.entry.GiftModel;

import java.util.Collections;
import java.util.List;

public class GiftResponse extends BaseListResponse<GiftModel> {

    @SerializedName("data") public List<GiftModel> mList;
    /**
     * Defaults to 0.0 when the payload omits "money"; processData does not carry this value over
     * from a merged response.
     */
    @SerializedName("money") public double money;

    /**
     * Kept as a String, so it stays null when the key is absent.
     */
    @SerializedName("redEnvelopeCount") public String redEnvelopeCount;//	红包数量

    @Override
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE response) {
        if (mList != null) {
            mList.addAll(response.getListResponse());
        }
    }

    @Override
    public List<GiftModel> getListResponse() {
        return mList != null ? mList : Collections.<GiftModel>emptyList();
    }
}
