/*
 * A result that carries a verification code, read from the JSON key num.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class VerificationData extends ResultData{
    @SerializedName("num")
    public String code;
}
