/*
 * Gson fills one money record; the amount and balance arrive as strings, so parse them before
 * doing any arithmetic.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;

public class SelfMoneyModel {

    @SerializedName("type_name")
    public String type_name;
    @SerializedName("money")
    public String money;
    @SerializedName("balance")
    public String balance;
    @SerializedName("addtime")
    public long addtime;
}
