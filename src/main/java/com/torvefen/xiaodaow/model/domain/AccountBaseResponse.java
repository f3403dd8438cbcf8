/*
 * Account profile fields mapped by Gson, added to the code, msg and error fields inherited from
 * BaseResponse.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

public class AccountBaseResponse extends BaseResponse {
    public int status;
    public long id;
    public String username;
    public String nickname;
    public String name;
    public String logo;
    public int sex;
    public long birthday;
    public String phone;
    public String email;
    public String qq;
    public String weixin;
    public int level;
    /**
     * The JSON key entrance_time is read into the field grade.
     */
    @SerializedName("entrance_time")
    public int grade;
    public String company;
    public String job;
    public String major;
    public String sign;
    public String evaluation;
    public int identity;
}
