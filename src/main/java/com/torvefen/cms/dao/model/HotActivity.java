/*
 * Gson model for a hot-activity entry, holding its own id, title and image plus a nested Activity
 * parsed with Activity's mappings.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;

public class HotActivity {
    // As Activity Id
    @SerializedName("activity_id")
    public String mActId;

    @SerializedName("title")
    public String title;

    // Topic Img
    @SerializedName("home_thumb")
    public String picture;

    @SerializedName("activity")
    public Activity activity;

    // ---------------------------------

    public HotActivity() {
        //--
    }

    /**
     * Sets mActId to a fixed value and leaves activity null.
     */
    public HotActivity(String picture, String title) {
        this.mActId = "1314";
        this.picture = picture;
        this.title = title;
    }
}
