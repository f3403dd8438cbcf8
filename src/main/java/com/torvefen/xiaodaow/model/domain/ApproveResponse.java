/*
 * Result of an approve request: a numeric status plus an ApproveEntry read from the JSON key data.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.entry.ApproveEntry;

public class ApproveResponse extends BaseResponse {

    /**
     output
     status = "-1";
     msg = "对不起，此用户不具备加精条件";
     */
    @SerializedName("status")
    public int status;

    @SerializedName("data")
    public ApproveEntry approveEntry;
}
