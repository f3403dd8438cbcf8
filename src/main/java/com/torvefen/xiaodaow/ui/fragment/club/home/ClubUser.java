package com.torvefen.xiaodaow.ui.fragment.club.home;

import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;

/**
 * The viewer's role in a club (type) and the club id (id); status menus decide from it what the
 * viewer may do. The role is VISITOR until the club's answer sets it.
 */
public class ClubUser {

    public ClubUserType type = ClubUserType.VISITOR;

    private long id;

    public ClubUser() {
    }

    public ClubUser(ClubUserType type) {
        this.type = type;
    }

    public ClubUserType getType() {
        return type;
    }

    public void setType(ClubUserType type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
