/*
 * Holds a login reply parsed by Gson, with a status code and message plus the returned mid,
 * username and password, matched by their JSON keys.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class ThreeLoginData extends InstanceResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;

    @SerializedName("mid")
    public String mid;
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
}
