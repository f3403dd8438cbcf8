package com.torvefen.xiaodaow.model.domain;

/**
 * A club as listed under a habit: id, name, logo and its counts.
 */
public class SimpleClubModel {

    private long id;
    private String name;
    private String logo;
    private int follow_count;
    private int status_count;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public int getStatus_count() {
        return status_count;
    }
}
