/*
 * Row model for the recently_contact table holding one contact's mid, username, nickname, picture
 * and last_time.
 */
package com.torvefen.xiaodaow.dao.bean;

import com.teldenex.commons.db.annotation.Column;
import com.teldenex.commons.db.annotation.Id;
import com.teldenex.commons.db.annotation.Table;

/**
 * Uses the com.teldenex.commons.db annotations, like Propaganda.
 */
@Table(name = "recently_contact")
public class RecentlyContact {

    @Column
    @Id
    public int _id;

    @Column
    public String mid;

    @Column
    public String username;

    @Column
    public String nickname;

    @Column
    public String picture;

    @Column
    public long last_time;

    /**
     * Sets every column except _id, which keeps its default of 0; last_time is stored as a long.
     */
    public RecentlyContact(String mid, String username, String nickname, String picture, long last_time) {
        this.mid = mid;
        this.username = username;
        this.nickname = nickname;
        this.picture = picture;
        this.last_time = last_time;
    }

    public RecentlyContact(){}

}
