/*
 * Gson fills one activity entry: title, thumbnail, and its id and type, both kept as strings
 * rather than numbers.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;

public class HotActivityModel {

    @SerializedName("title")
    public String title;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("activity_id")
    public String activity_id;

    @SerializedName("activity_type")
    public String activity_type;
}
