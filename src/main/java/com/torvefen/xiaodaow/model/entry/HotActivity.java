/*
 * Holds a featured activity's id, picture and title, mapped from JSON keys, with the full Activity
 * nested under "activity".
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class HotActivity {

    @SerializedName("activity_id")
    public String mActId;
    @SerializedName("home_thumb")
    public String picture;
    @SerializedName("title")
    public String title;
    @SerializedName("activity")
    public Activity activity;

    public HotActivity()
    {

    }

    /**
     * Sets mActId to a fixed "1314" and leaves activity null.
     */
    public HotActivity(String picture,String title)
    {
        this.mActId="1314";
        this.picture=picture;
        this.title=title;
    }

}
