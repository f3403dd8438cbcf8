/*
 * Gson model for an advertising entry: its type, the linked activity id, an image and a link.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;

public class Advertising {
    //    1:活动,2:话题
    @SerializedName("type")
    public int type;

    @SerializedName("activity_id")
    public String mActId;


    // Topic Img
    @SerializedName("home_thumb")
    public String picture;

    //    0 : none, 1 : link;
//    当 Qtype  = 2 时，url 为用户地址
    @SerializedName("url")
    public String link;

    public Advertising() {
        //--
    }

    /**
     * Sets type 1 and a fixed link, leaving mActId null.
     */
    public Advertising(String picture) {
        this.picture = picture;
        this.type = 1;
        this.link = "http://www.campus-app.example/mobile";
    }
}
