/*
 * Immutable event that pairs a club id with a type code; both are fixed at construction and read
 * back through getters.
 */
package com.torvefen.xiaodaow.model.params;

public class ClubInfoUpdateEvent {
    private long mClubId;
    private int mType;

    public ClubInfoUpdateEvent(long clubId ,int type) {
        this.mClubId = clubId;
        mType = type;
    }

    public long getClubId() {
        return mClubId;
    }

    public int getEventType() {
        return mType;
    }
}
