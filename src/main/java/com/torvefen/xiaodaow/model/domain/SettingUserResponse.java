/*
 * Reads is_habit_admin into a private int exposed through a getter and setter.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

public class SettingUserResponse extends BaseResponse{
    /**
     * A public static key string that is not used inside this class.
     */
    public static String USER_SETTING = "user_setting";
    @SerializedName("is_habit_admin")
    private int habitAdminState;
    //1是管理员，0是普通用户

    public int getHabitAdminState() {
        return habitAdminState;
    }

    public void setHabitAdminState(int habitAdminState) {
        this.habitAdminState = habitAdminState;
    }
}
