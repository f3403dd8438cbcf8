/*
 * Account payload that Gson fills. The id key lands in mid, and pid, cid and sid land in the
 * province, city and school id fields, all kept as Strings.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class Account extends InstanceResponse {
    @SerializedName("id")
    public String mid;
    @SerializedName("token")
    public String token;
    @SerializedName("username")
    public String username;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("logo")
    public String photo;
    @SerializedName("pid")
    public String province_id;
    @SerializedName("cid")
    public String city_id;
    @SerializedName("sid")
    public String school_id;
    @SerializedName("school_name")
    public String school_name;
}
