/*
 * Read-only club summary for a featured slot: id, name, logo, description and two counters. It has
 * getters only and no setters, so values are set only when the object is filled from data.
 */
package com.torvefen.xiaodaow.model.entry;

/**
 * A featured club on the find page.
 */
public class CompetitiveClub implements Entry {

    private long id;
    private String name;
    private String logo;
    private String about;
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

    public String getAbout() {
        return about;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public int getStatus_count() {
        return status_count;
    }
}
