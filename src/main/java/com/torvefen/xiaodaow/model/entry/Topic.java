/*
 * Activity topic parsed by Gson, which maps activity_name, home_thumb, begin_time and end_time
 * onto title, picture, begin and end.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;

public class Topic implements Entry {

    public String id;

    @SerializedName("activity_name")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("home_thumb")
    public String picture;

    @SerializedName("begin_time")
    public long begin;

    @SerializedName("end_time")
    public long end;

    /**
     * The begin and end fields keep the raw received values; these getters return them converted
     * through TimerUtils.php2Java.
     */
    public long getBegin() {
        return TimerUtils.php2Java(begin);
    }

    public long getEnd() {
        return TimerUtils.php2Java(end);
    }

    /**
     * Leaves id and title null and begin at 0.
     */
    public Topic(String url, String picture, long end) {
        this.url = url;
        this.picture = picture;
        this.end = end;
    }

    public Topic() {
    }
}
