/*
 * Gson fills a member in SignModel's member shape, a nullable boxed money amount, and a timestamp.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;

public class GiftModel {
    @SerializedName("member")
    public SignModel.Member member;
    @SerializedName("money")
    public Double money;
    @SerializedName("addtime")
    public long addtime;
}
