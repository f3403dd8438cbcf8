/*
 * Activity detail response mapped by Gson. It combines the activity's own data (title, times,
 * limits, thumb, content, tags), its organizer's name, logo and score, a customer service contact,
 * and several int is_* flags.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class ActDetailsData extends InstanceResponse {
    @SerializedName("address")
    public String address;
    @SerializedName("close")
    public long close;
    @SerializedName("service_nickname")
    public String customer_service_nickname;
    @SerializedName("service_username")
    public String customer_service_username;
    /**
     * The is_* fields are ints taken as sent, not booleans.
     */
    @SerializedName("is_apply")
    public int is_apply;
    @SerializedName("is_follow")
    public int is_follow;
    @SerializedName("is_sign")
    public int is_sign;
    @SerializedName("is_status")
    public int is_status;
    @SerializedName("summary")
    public String summary;
    @SerializedName("tag1")
    public String tag1;
    @SerializedName("tag2")
    public String tag2;
    @SerializedName("tag3")
    public String tag3;
    @SerializedName("web_url")
    public String web_url;
    @SerializedName("id")
    public String id;
    @SerializedName("organize_id")
    public String organize_id;
    @SerializedName("title")
    public String title;
    @SerializedName("begin")
    public long begin;
    @SerializedName("end")
    public long end;
    @SerializedName("limits")
    public int limits;
    @SerializedName("is_examine")
    public int is_examine;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("organize_logo")
    public String organize_logo;
    @SerializedName("organize_name")
    public String organize_name;
    @SerializedName("organize_score")
    public float organize_score;
    @SerializedName("content")
    public String content;

    /**
     * Sets only the twelve activity and organizer fields. address, close, both customer service
     * fields, is_apply, is_follow, is_sign, is_status, summary, tag1 to tag3 and web_url keep
     * their defaults of null or 0.
     */
    public ActDetailsData(String id, String organize_id, String title, long begin, long end, int limits, int is_examine, String thumb, String organize_logo, String organize_name, float organize_score, String content) {
        this.id = id;
        this.organize_id = organize_id;
        this.title = title;
        this.begin = begin;
        this.end = end;
        this.limits = limits;
        this.is_examine = is_examine;
        this.thumb = thumb;
        this.organize_logo = organize_logo;
        this.organize_name = organize_name;
        this.organize_score = organize_score;
        this.content = content;
    }

    /**
     * Gson builds through this constructor, so any key missing from the JSON leaves its field at
     * null, 0 or 0f.
     */
    public ActDetailsData(){}

}
