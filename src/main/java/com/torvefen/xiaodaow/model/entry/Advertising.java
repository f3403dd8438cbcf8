/*
 * An ad parsed by Gson from the home_thumb, type, activity_id and url keys.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

/**
 * 广告实体类
 */
public class Advertising {
    @SerializedName("home_thumb")
    public String picture;
    @SerializedName("type")
    public int type;
    @SerializedName("activity_id")
    public String mActId;
    @SerializedName("url")
    public String link;

    public Advertising() {
    }

    /**
     * Builds a local ad with only a picture, setting type to 1 and the link to a fixed address;
     * mActId stays null.
     */
    public Advertising(String picture) {
        this.picture = picture;
        this.type = 1;
        this.link = "http://www.campus.example/mobile";
    }
}
