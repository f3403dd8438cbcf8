/*
 * Carries any integer id given to its public constructor.
 */
package com.torvefen.xiaodaow.helper.event;

public class MessageEvent {

    private int mEventId;

    public MessageEvent(int eventId) {
        this.mEventId = eventId;
    }

    public int getEventId() {
        return mEventId;
    }

}
