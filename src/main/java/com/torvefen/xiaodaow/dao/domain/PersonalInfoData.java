/*
 * Holds the profile fields of one member as mapped by Gson; mid arrives as an int here, while
 * PersonalCenterData keeps it as a String.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class PersonalInfoData extends InstanceResponse {

    @SerializedName("nickname") public String nickname;
    @SerializedName("sign") public String signature;
    @SerializedName("phone") public String phone;
    @SerializedName("logo") public String logo;
    @SerializedName("card_url") public String url;
    @SerializedName("mid") public int _id;
    @SerializedName("username") public String username;
    @SerializedName("name") public String name;


}
