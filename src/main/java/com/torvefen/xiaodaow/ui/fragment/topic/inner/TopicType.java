/*
 * Pairs the two topic kinds with int codes.
 */
package com.torvefen.xiaodaow.ui.fragment.topic.inner;

public enum TopicType {

    CLUB(0), CAMPUS(1);

    public int type;

    TopicType(int type) {
        this.type = type;
    }

    public static TopicType valueOf(int type) {
        switch (type) {
            case 0:
                return CLUB;
            case 1:
                return CAMPUS;
            default:
                // Any code other than 0 or 1, such as 7, maps to CLUB.
                return CLUB;
        }
    }
}
