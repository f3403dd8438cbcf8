package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;

/**
 * A banner slide: its picture, the link it opens and, for an activity banner, the activity.
 */
public class BannerModel {

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("url")
    private String url;

    @SerializedName("activity_id")
    public String activity_id;

    @SerializedName("activity_type")
    public String activity_type;

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
