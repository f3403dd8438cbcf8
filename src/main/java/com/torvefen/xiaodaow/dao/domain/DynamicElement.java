/*
 * Single dynamic entry from an organizer, not a response wrapper itself. id, the organize_*
 * fields, type, content and pic are read by their own names. time, from, title, summary and thumb
 * map from addtime, source and the activity_* keys.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class DynamicElement {

    public String id;
    public String organize_id;
    public String organize_name;
    public String organize_logo;

    public int type;
    public String content;
    public String[] pic;
    @SerializedName("addtime")
    public long time;
    @SerializedName("source")
    public String from;

    @SerializedName("activity_id")
    public String activity_id;
    @SerializedName("activity_name")
    public String title;
    @SerializedName("activity_content")
    public String summary;
    @SerializedName("activity_thumb")
    public String thumb;

    public DynamicElement(){}

}
