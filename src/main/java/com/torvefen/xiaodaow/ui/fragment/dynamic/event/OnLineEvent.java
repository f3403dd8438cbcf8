/*
 * Carries one long act id, set at construction and replaceable later through setActId.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.event;

public class OnLineEvent {
    public static final int ONLINE_REFRESH_DATA = 0 ;
    private long mActId;

    public OnLineEvent(long actId) {
        mActId = actId;
    }

    public long getActId() {
        return mActId;
    }

    public void setActId(long mActId) {
        this.mActId = mActId;
    }

}
