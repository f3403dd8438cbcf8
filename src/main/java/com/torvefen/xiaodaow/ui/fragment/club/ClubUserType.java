/*
 * Club member roles with their integer codes, highest role first. valueOf(int) turns a code back
 * into a role; any code outside 4 to -1, such as 7, yields VISITOR, the same as -1.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

public enum ClubUserType {
    CAMPUS_BOSS(4),
    CAMPUS_ADMIN(3),
    BOSS(2),
    ADMIN(1),
    MEMBER(0),
    VISITOR(-1);

    ClubUserType(int status) {
        this.type = status;
    }

    public int type;

    public static ClubUserType valueOf(int status) {
        switch (status) {
            case 4:
                return ClubUserType.CAMPUS_BOSS;
            case 3:
                return ClubUserType.CAMPUS_ADMIN;
            case 2:
                return ClubUserType.BOSS;
            case 1:
                return ClubUserType.ADMIN;
            case 0:
                return ClubUserType.MEMBER;
            case -1:
                return ClubUserType.VISITOR;
            default:
                return ClubUserType.VISITOR;
        }
    }


}
