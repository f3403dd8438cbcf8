/*
 * Gson model for one activity record; each field is filled from the JSON key named in its
 * SerializedName. The raw begin and end values are converted only when they are read through
 * getBegin and getEnd.
 */
package com.torvefen.cms.dao.model;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;

public class Activity {
    /**
     * The id is held as a String, so numeric ids are compared as text.
     */
    @SerializedName("id")
    public String mActId;

    // Activity Name
    @SerializedName("title")
    public String title;
    //    activity: 活动图片
    @SerializedName("thumb")
    public String picture;
    // Is Purchase
    @SerializedName("pay")
    public int isBuy;
    // 0 || Free
    @SerializedName("price")
    public String money;

    @SerializedName("category_name")
    public String category_name;

    @SerializedName("organize_name")
    public String organize_name;


    /**
     * Stored exactly as received; callers should read them through getBegin and getEnd, which pass
     * them through TimerUtils.php2Java.
     */
    @SerializedName("begin")
    public long begin;
    @SerializedName("end")
    public long end;

    @SerializedName("address")
    public String address;

    @SerializedName("is_status")
    public int status;

    @SerializedName("native_h5")
    public String native_h5;
    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;

    /**
     * Gson uses this no-arg constructor, so fields missing from the JSON stay null or 0.
     */
    public Activity() {
        //--
    }

    /**
     * Sets only title, picture and address; every other field keeps its default, null or 0.
     */
    public Activity(String activityName, String picture, String address) {
        this.title = activityName;
        this.picture = picture;
        this.address = address;
    }

    public long getBegin() {
        return TimerUtils.php2Java(begin);
    }

    public long getEnd() {
        return TimerUtils.php2Java(end);
    }

    /**
     * Prints the raw begin and end values, not the converted ones that the getters return.
     */
    @Override
    public String toString() {
        return "Activity{" +
                "mActId='" + mActId + '\'' +
                ", title='" + title + '\'' +
                ", picture='" + picture + '\'' +
                ", isBuy=" + isBuy +
                ", money='" + money + '\'' +
                ", category_name='" + category_name + '\'' +
                ", organize_name='" + organize_name + '\'' +
                ", begin=" + begin +
                ", end=" + end +
                ", address='" + address + '\'' +
                ", status=" + status +
                ", native_h5='" + native_h5 + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
