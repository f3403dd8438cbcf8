/*
 * Reply holding the "num" value as verification, along with an integer status.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

public class VerificationResponse extends BaseResponse {

    @SerializedName("num")
    public String verification;

    public int status;

}
