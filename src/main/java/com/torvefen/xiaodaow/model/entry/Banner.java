/*
 * A banner parsed by Gson with the same keys as ActivityInfo, all kept as Strings; the type and
 * device codes are described in the field comments.
 */
package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

public class Banner implements Entry{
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
     * 首页缩略图片
     */
    @SerializedName("home_thumb")
    public String home_thumb;
    /**
     * 链接地址
     */
    @SerializedName("url")
    public String url;
    /**
     * App端新闻正文的原生H5路径
     */
    @SerializedName("native_h5")
    public String native_h5;
    /**
     * 素材类型 1.自动检索2.程序内执行3.程序内通过公共方法跳转4.闪屏图片跳转使用5.链接跳转
     */
    @SerializedName("type")
    public String type;
    /**
     * 发布设备：1发布到所有设备2、发布到Android手机设备3、发布到ios手机设备
     */
    @SerializedName("device")
    public String device;

    /**
     * Unlike ActivityInfo, prints home_thumb before url; nulls show as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "Banner{" +
                "activity_id='" + activity_id + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", home_thumb='" + home_thumb + '\'' +
                ", url='" + url + '\'' +
                ", native_h5='" + native_h5 + '\'' +
                ", type='" + type + '\'' +
                ", device='" + device + '\'' +
                '}';
    }
}
