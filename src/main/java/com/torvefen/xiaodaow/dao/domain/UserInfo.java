/*
 * Holds a user's nickname and logo. Neither field has SerializedName, so Gson maps them by field
 * name.
 */
package com.torvefen.xiaodaow.dao.domain;

public class UserInfo extends InstanceResponse{
    public String nickname;
    public String logo;


    public UserInfo(){}

    public UserInfo(String nickname,String logo){
        this.nickname = nickname;
        this.logo = logo;
    }


}
