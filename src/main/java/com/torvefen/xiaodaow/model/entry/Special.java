/*
 * Gson model of an activity entry in which each field is bound to the JSON key of the same name;
 * native_h5 is read as an int.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class Special {
    @SerializedName("activity_name")
    public String activity_name;

    @SerializedName("url")
    public String url;

    @SerializedName("home_thumb")
    public String home_thumb;

    @SerializedName("device")
    public String device;

    @SerializedName("native_h5")
    public int native_h5;
}
