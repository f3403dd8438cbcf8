/*
 * Maps the integer activity codes 0 to 3 to enum constants and back through the public type field.
 */
package com.torvefen.xiaodaow.ui.fragment.club.inner;

/**
 * 校园校外活动，收集活动，投票，社区活动
 */
public enum ClubActivityType {
    OFFLINE(0), COLLECT(1), VOTE(2), COMMUNITY(3);

    public int type;

    ClubActivityType(int type) {
        this.type = type;
    }

    /**
     * Unknown codes fall back to OFFLINE, e.g. 7 gives OFFLINE. This int overload is separate from
     * the enum's built-in valueOf(String).
     */
    public static ClubActivityType valueOf(int type) {
        ClubActivityType activityType;
        switch (type) {
            case 0:
                activityType = OFFLINE;
                break;
            case 1:
                activityType = COLLECT;
                break;
            case 2:
                activityType = VOTE;
                break;
            case 3:
                activityType = COMMUNITY;
                break;
            default:
                activityType = OFFLINE;
                break;
        }
        return activityType;
    }
}
