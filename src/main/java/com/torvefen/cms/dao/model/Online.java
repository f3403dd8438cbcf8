/*
 * Gson model for an online entry; every field is read from the JSON key in its SerializedName,
 * with numeric keys parsed into int or long, and missing keys leave null or zero.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;

public class Online {
    @SerializedName("vote")
    public int vote;
    @SerializedName("home_thumb")
    public String home_thumb;
    @SerializedName("activity_name")
    public String activity_name;
    @SerializedName("activity_id")
    public long activity_id;
    @SerializedName("type")
    public int type;
    @SerializedName("device")
    public String device;
    @SerializedName("des")
    public String des;
    @SerializedName("click")
    public int click;
}
