/*
 * Online activity summary read from JSON with numeric ids and counters. OnlineInfo uses the same
 * keys but keeps every value as a String.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class Online {

    @SerializedName("activity_id")
    public long activity_id;
    @SerializedName("activity_name")
    public String activity_name;
    @SerializedName("des")
    public String des;
    @SerializedName("home_thumb")
    public String home_thumb;
    @SerializedName("vote")
    public int vote;
    @SerializedName("click")
    public int click;
    @SerializedName("type")
    public int type;
    @SerializedName("device")
    public String device;

}
