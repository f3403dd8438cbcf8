/*
 * Maps each club list kind to the int code used in bundles. The codes don't follow declaration
 * order, so use type rather than ordinal(). valueOf(int) turns any unknown code, such as 7, into
 * CITY.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

public enum ClubListItemType {
    //实体社团
    REAL(0),
    CAMPUS(2),
    COMPANY(4),
    OUTCAMPUS(5),
    CITY(1),
    VIRTUAL(3);

    public int type;

    ClubListItemType(int type) {
        this.type = type;
    }

    public static ClubListItemType valueOf(int type) {
        switch (type) {
            case 0:
                return REAL;

            default:
            case 1:
                return CITY;
            case 2:
                return CAMPUS;
            case 3:
                return VIRTUAL;
            case 4:
                return COMPANY;
            case 5:
                return OUTCAMPUS;
        }
    }
}
