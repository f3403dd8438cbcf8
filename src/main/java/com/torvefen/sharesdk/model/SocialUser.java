/*
 * Holds a logged-in platform user's name, avatar and gender in immutable fields; within this class
 * only toString reads them back.
 */
package com.torvefen.sharesdk.model;

/**
 * The platform user a log-in returns.
 */
public class SocialUser {

    private final String name;
    private final String avatar;
    private final int gender;

    public SocialUser(String name, String avatar, int gender) {
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "SocialUser{name='" + name + "', avatar='" + avatar + "', gender=" + gender + "}";
    }
}
