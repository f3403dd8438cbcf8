/*
 * Carries an event id, and because the constructor is package-private, outside code gets instances
 * only from the factory, which always uses 101.
 */
package com.torvefen.xiaodaow.helper.event;

public class ClubCreateEvent {
    public static final int EVENT_ID_CLUB_ACTIVITY = 101;
    private int mEventId;

    ClubCreateEvent(int eventId) {
        this.mEventId = eventId;
    }

    public int getEventId() {
        return mEventId;
    }

    public static ClubCreateEvent EVENT_CLUB_CREATE_FINISH() {
        return new ClubCreateEvent(EVENT_ID_CLUB_ACTIVITY);
    }
}
