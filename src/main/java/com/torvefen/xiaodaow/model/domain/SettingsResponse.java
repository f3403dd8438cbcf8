/*
 * Reads an https flag as an int and a notification value as a string, each private behind a getter
 * and setter.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 用于设置界面调用获取默认值的相应
 */

public class SettingsResponse extends BaseResponse {

    /**
     * Neither constant is used inside this class; notification keeps the raw value from the reply.
     */
    public static String NOTIFICATION_SETTING_FROM_RONGYUN = "from_rongyun";
    public static String NOTIFICATION_SETTING_FROM_API = "from_api";

    /**
     * https : 0
     * notification : true
     */

    @SerializedName("https")
    private int https;
    /**
     * A JSON boolean here, as in the sample above, is stored as the text "true" or "false",
     * because Gson reads booleans into String fields as strings.
     */
    @SerializedName("notification")
    private String notification;

    public int getHttps() {
        return https;
    }

    public void setHttps(int https) {
        this.https = https;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }
}
