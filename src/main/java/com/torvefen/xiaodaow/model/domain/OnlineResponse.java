/*
 * List response of OnlineInfo entries read from the "activities" key, cleared and extended in
 * place between pages.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.OnlineInfo;

import java.util.Collections;
import java.util.List;

public class OnlineResponse extends BaseListResponse<OnlineInfo> {
    @SerializedName("activities")
    public List<OnlineInfo> onlinesList;

    @Override
    public void clearList() {
        if (onlinesList != null) {
            onlinesList.clear();
        }
    }

    /**
     * Appends the next response's items onto onlinesList, and when onlinesList is null nothing is
     * kept.
     */
    @Override
    protected <RESPONSE extends BaseListResponse> void processData(RESPONSE result) {
        if (onlinesList != null) {
            onlinesList.addAll(result.getListResponse());
        }

    }
    @Override
    public List<OnlineInfo> getListResponse() {
        return onlinesList == null ? Collections.<OnlineInfo>emptyList() : onlinesList;
    }

}
