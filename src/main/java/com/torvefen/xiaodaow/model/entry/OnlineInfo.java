/*
 * Uses the same JSON keys as Online but keeps every value as a String, and adds tag and
 * subject_num. It offers two text forms: toContext is the short one and toString the longer one.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class OnlineInfo implements Entry {

    @SerializedName("activity_id")
    public String activity_id;
    @SerializedName("activity_name")
    public String activity_name;
    @SerializedName("des")
    public String des;
    @SerializedName("home_thumb")
    public String home_thumb;
    @SerializedName("vote")
    public String vote;
    @SerializedName("click")
    public String click;
    @SerializedName("type")
    public String type;
    @SerializedName("device")
    public String device;
    @SerializedName("tag")
    public String tag;
    @SerializedName("subject_num")
    public String subject_num;


    /**
     * Leaves out vote, click, tag and subject_num, printing only the descriptive fields and type.
     */
    public String toContext() {
        return "OnlineInfo{" +
                "activity_id='" + activity_id + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", des='" + des + '\'' +
                ", home_thumb='" + home_thumb + '\'' +
                ", type='" + type + '\'' +
                ", device='" + device + '\'' +
                '}';
    }


    @Override
    public String toString() {
        // Adds vote, click and subject_num but still omits tag; null values print as 'null' inside
        // the quotes.
        return "OnlineInfo{" +
                "activity_id='" + activity_id + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", des='" + des + '\'' +
                ", home_thumb='" + home_thumb + '\'' +
                ", vote='" + vote + '\'' +
                ", click='" + click + '\'' +
                ", type='" + type + '\'' +
                ", device='" + device + '\'' +
                ", subject_num='" + subject_num + '\'' +
                '}';
    }
}
