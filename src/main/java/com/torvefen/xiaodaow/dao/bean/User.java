/*
 * User row for the user table that Gson fills from the keys mid, nickname and logo, and that can
 * be turned into a RongIMClient.UserInfo.
 */
package com.torvefen.xiaodaow.dao.bean;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.utils.db.annotation.Column;
import com.torvefen.xiaodaow.utils.db.annotation.Id;
import com.torvefen.xiaodaow.utils.db.annotation.Table;

import io.rong.imlib.RongIMClient;

@Table(name = "user")
public class User {

    @Column
    @Id
    public int _id;

    @Column
    @SerializedName("mid")
    public String mid;

    @Column
    public String userId;

    @Column
    @SerializedName("nickname")
    public String name;

    @Column
    @SerializedName("logo")
    public String photo;

    public User(String mid, String userId, String name, String photo) {
        this.mid = mid;
        this.userId = userId;
        this.name = name;
        this.photo = photo;
    }

    /**
     * Leaves mid null and _id 0.
     */
    public User(String userId, String name, String photo) {
        this.userId = userId;
        this.name = name;
        this.photo = photo;
    }

    public User(){}

    /**
     * Builds the UserInfo from userId and name, and makes photo a full address by appending it to
     * a fixed base URL.
     */
    public RongIMClient.UserInfo toUserInfo(){
        return new RongIMClient.UserInfo(userId, name, "http://www.campus-app.example/" + photo);
    }
}
