/*
 * Gson and Parcel model of one activity listing, with its timing, place, price, tags, links and
 * counters.
 */
package com.torvefen.xiaodaow.model.entry;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;

public class ActivityiesAll extends Model {
    /**
     * Holds the raw value as sent, and getEnd returns it after passing it through
     * TimerUtils.php2Java.
     */
    @SerializedName("end")
    public long end;
    @SerializedName("des")
    public String des;
    @SerializedName("begin")
    public long begin;
    @SerializedName("id")
    public String id;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("title")
    public String title;
    @SerializedName("address")
    public String address;
    @SerializedName("price")
    public String price;
    @SerializedName("type")
    public String type;
    @SerializedName("tag")
    public String tag;
    @SerializedName("native_h5")
    public String native_h5;
    @SerializedName("url")
    public String url;
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("vote")
    public String vote;
    @SerializedName("click")
    public String click;
    @SerializedName("subject_num")
    public String subject_num ;//话题
    /**
     * From here down the fields carry no SerializedName, so Gson matches keys spelled like the
     * field names.
     */
    public int category;
    public long close;
    public int count_vote;
    public int city;
    public int app_enroll;

    /**
     * Hands the parcel to Model's constructor, and nothing in this class reads fields from it.
     */
    protected ActivityiesAll(Parcel in) {
        super(in);
    }

    /**
     * Lists only the string fields plus begin and end, and leaves out tag, subject_num, the
     * integer counters, close and isHide.
     */
    @Override
    public String toString() {
        return "ActivityiesAll{" +
                "id='" + id + '\'' +
                ", thumb='" + thumb + '\'' +
                ", title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", begin=" + begin +
                ", end=" + end +
                ", address='" + address + '\'' +
                ", price='" + price + '\'' +
                ", type='" + type + '\'' +
                ", native_h5='" + native_h5 + '\'' +
                ", url='" + url + '\'' +
                ", category_name='" + category_name + '\'' +
                ", vote='" + vote + '\'' +
                ", click='" + click + '\'' +
                '}';
    }

    public boolean isHide;

    /**
     * Passes the raw begin value through TimerUtils.php2Java instead of returning it as stored.
     */
    public long getBegin() {
        return TimerUtils.php2Java(begin);
    }

    public long getEnd() {
        return TimerUtils.php2Java(end);
    }
}
