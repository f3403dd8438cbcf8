/*
 * User info mapped from the JSON keys id, username, name, logo and type; only name has a getter.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class RCUserInfo implements Entry {

    @SerializedName("id")
    public String id;
    @SerializedName("username")
    public String username;
    @SerializedName("name")
    public String name;
    @SerializedName("logo")
    public String logo;
    @SerializedName("type")
    public int type;

    public String getName() {
        return name;
    }
}
