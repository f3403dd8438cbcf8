/*
 * Pairs a category's id and name with the clubs listed under it. Club is a minimal club item made
 * of an id, a name and a logo. No field has a setter, so values are fixed once the object is
 * filled from data.
 */
package com.torvefen.xiaodaow.model.entry;

import java.util.List;

/**
 * A club category with the clubs shown under it on the find page.
 */
public class ClubGroupTypeList implements Entry {

    private int type_id;
    private String type_name;
    private List<Club> club_list;

    public int getTypeId() {
        return type_id;
    }

    public String getTypeName() {
        return type_name;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by one caller is seen by every
     * later caller.
     */
    public List<Club> getClubList() {
        return club_list;
    }

    public static class Club {

        private long id;
        private String name;
        private String logo;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
