/*
 * Carries a single RCUserInfo from the "data" key, next to the inherited status.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.RCUserInfo;

public class RCUserInfoWrapper extends ResultResponse {

    @SerializedName("data")
    public RCUserInfo userInfo;

}
