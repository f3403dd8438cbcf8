/*
 * Gson model for a special entry; here native_h5 is parsed as an int, whereas Activity holds it as
 * a String.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;

public class Special {
    @SerializedName("activity_name")
    public String activity_name;
    @SerializedName("home_thumb")
    public String home_thumb;
    @SerializedName("device")
    public String device;
    @SerializedName("url")
    public String url;
    @SerializedName("native_h5")
    public int native_h5;
}
