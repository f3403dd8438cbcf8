/*
 * Names three numbered status kinds, each carrying its numeric code in type.
 */
package com.torvefen.xiaodaow.newmodel.entry;

public enum ClubStatusType {

    STATUS(1),
    ACTIVITY(2),
    HABIT(3);


    public int type;

    private ClubStatusType(int type) {
        this.type = type;
    }

    /**
     * Any number other than 1, 2 or 3, such as 0, falls back to STATUS rather than failing.
     */
    public static ClubStatusType valueOf(int type) {
        switch (type) {
            case 1:
                return STATUS;
            case 2:
                return ACTIVITY;
            case 3:
                return HABIT;
        }

        return STATUS;
    }
}
