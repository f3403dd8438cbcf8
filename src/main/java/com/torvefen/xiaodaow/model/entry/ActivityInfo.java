/*
 * Describes an activity entry parsed by Gson. Every field is kept as a String, including the id
 * and the coded device and type values. The class marks itself as an Entry and prints all its
 * fields in toString.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo implements Entry {
    /**
     * 活动id
     */
    @SerializedName("activity_id")
    public String activity_id;
    /**
     * 活动名称
     */
    @SerializedName("activity_name")
    public String activity_name;
    /**
     * 链接地址
     */
    @SerializedName("url")
    public String url;
    /**
     * 首页缩略图片
     */
    @SerializedName("home_thumb")
    public String home_thumb;
    /**
     * App端新闻正文的原生H5路径
     */
    @SerializedName("native_h5")
    public String native_h5;
    /**
     * 素材类型
     */
    @SerializedName("type")
    public String type;
    /**
     * 发布设备：1发布到所有设备2、发布到Android手机设备3、发布到ios手机设备
     */
    @SerializedName("device")
    public String device;

    /**
     * Quotes each field, so a null value prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "ActivityInfo{" +
                "activity_id='" + activity_id + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", url='" + url + '\'' +
                ", home_thumb='" + home_thumb + '\'' +
                ", native_h5='" + native_h5 + '\'' +
                ", type='" + type + '\'' +
                ", device='" + device + '\'' +
                '}';
    }
}
