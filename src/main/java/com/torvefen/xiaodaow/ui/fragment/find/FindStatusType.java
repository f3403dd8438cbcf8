/*
 * Defines the three status feeds and their integer codes for Bundle storage; valueOf(int) maps 0,
 * 1 and 2 back to their constants and any other code to STATUS_NEW.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

public enum FindStatusType {
    STATUS_NEW/*最新*/(0),
    STATUS_RECOM/*推荐*/(1),
    STATUS_FOLLOW/*关注*/(2);

    int type;

    FindStatusType(int type) {
        this.type = type;
    }

    public static FindStatusType valueOf(int type) {
        FindStatusType status;
        switch (type) {
            case 0:
                status = STATUS_NEW;
                break;
            case 1:
                status = STATUS_RECOM;
                break;
            case 2:
                status = STATUS_FOLLOW;
                break;
            default:
                status = STATUS_NEW;
        }
        return status;
    }
}
