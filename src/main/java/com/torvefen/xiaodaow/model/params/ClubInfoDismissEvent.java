/*
 * Event carrying a club id and an int type, both fixed at construction.
 */
package com.torvefen.xiaodaow.model.params;

public class ClubInfoDismissEvent   {
    private long mClubId;
    private int mType;
    public ClubInfoDismissEvent(long clubId ,int type) {
        this.mClubId = clubId;
        mType = type;
    }

    public long getClubId() {
        return mClubId;
    }

}
