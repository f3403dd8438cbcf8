/*
 * Login response holding status, msg and mid at the top level, with the full Account parsed as a
 * nested object under data.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class LoginData extends InstanceResponse {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("mid")
    public String mid;
    @SerializedName("data")
    public Account data;

    public LoginData() {
    }

}
