/*
 * Field for field the same mapping as Activities: thumb, pay, price and is_status are read into
 * picture, isBuy, money and status. Raw times go through TimerUtils.php2Java in the getters.
 * ActivityInvite embeds this type.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;

public class Activity {
    @SerializedName("id")
    public String mActId;
    @SerializedName("title")
    public String title;
    @SerializedName("thumb")
    public String picture;
    @SerializedName("pay")
    public int isBuy;
    /**
     * The price is kept as a String, not a number.
     */
    @SerializedName("price")
    public String money;
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("organize_name")
    public String organize_name;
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
     * Returns the converted value, while toString still prints the raw begin and end.
     */
    public long getBegin() {
        return TimerUtils.php2Java(begin);
    }

    public long getEnd() {
        return TimerUtils.php2Java(end);
    }

    public Activity() {
    }

    /**
     * Builds an item with only title, picture and address set; the other String fields stay null
     * and the numeric fields stay 0.
     */
    public Activity(String title, String picture, String address) {
        this.title = title;
        this.picture = picture;
        this.address = address;
    }

    /**
     * Each String is wrapped in quotes, so a null url prints as url='null'.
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
