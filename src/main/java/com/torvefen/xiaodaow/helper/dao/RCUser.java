package com.torvefen.xiaodaow.helper.dao;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

/**
 * Entity mapped to table "RCUSER": a chat user of RongCloud cached locally, keyed by id.
 */
public class RCUser {

    private String id;
    private String name;
    private String logo;
    private String username;
    private Integer type;

    public RCUser() {
    }

    public RCUser(String id, String name, String logo, String username, Integer type) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.username = username;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The RongCloud user info of this user: the username is the RongCloud user id.
     */
    public UserInfo converInfo() {
        return new UserInfo(username, name, logo == null ? null : Uri.parse(logo));
    }
}
