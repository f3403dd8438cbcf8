/*
 * Holds a user's profile fields exactly as strings from JSON, with two getters that turn the
 * birthday and grade strings into long values.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;

public class EditDataResponse extends BaseResponse {


    /**
     * Every field is a String; only birthday and grade get converted, in the getters below.
     */
    @SerializedName("city")
    public String city;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("job")
    public String job;
    @SerializedName("name")
    public String name;
    @SerializedName("sign")
    public String sign;
    @SerializedName("phone")
    public String phone;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("logo")
    public String logo;
    @SerializedName("album")
    public String album;
    @SerializedName("major")
    public String major;
    @SerializedName("email")
    public String email;
    @SerializedName("sex")
    public String sex;
    @SerializedName("evaluation")
    public String evaluation;
    @SerializedName("school")
    public String school;
    @SerializedName("grade")
    public String grade;
    @SerializedName("province")
    public String province;
    @SerializedName("qq")
    public String qq;
    @SerializedName("weixin")
    public String weixin;



    /**
     * Passes the birthday string to TimerUtils.php2Java; the field itself keeps the text as
     * received.
     */
    public long getBirthday() {
        return TimerUtils.php2Java(birthday);
    }

    /**
     * Parses grade with StringUtils.parseLong; how blank or bad text is handled is up to that
     * helper.
     */
    public long getGrade() {
        return StringUtils.parseLong(grade);
    }
}
