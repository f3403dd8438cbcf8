/*
 * Event carrying a type code plus either a group id or a group settings model.
 */
package com.torvefen.xiaodaow.ui.fragment.club.inner;

import com.torvefen.xiaodaow.newmodel.entry.ClubGroupSetModel;

public class ClubGroupEvent {

    public static final int CLUB_GROUP_REFRESH = 1;

    public static final int CLUB_GROUP_UPDATA_SET = 2;

    private int type;

    private long groupId;

    private ClubGroupSetModel mClubGroupSetModel;

    /**
     * Leaves the settings model null, while the other constructor leaves groupId at 0.
     */
    public ClubGroupEvent(int type, long groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    public ClubGroupEvent(int type, ClubGroupSetModel clubGroupSetModel) {
        this.type = type;
        this.mClubGroupSetModel = clubGroupSetModel;
    }

    public int getType() {
        return type;
    }

    public ClubGroupSetModel getClubGroupSetModel() {
        return mClubGroupSetModel;
    }

    public long getGroupId() {
        return groupId;
    }
}
