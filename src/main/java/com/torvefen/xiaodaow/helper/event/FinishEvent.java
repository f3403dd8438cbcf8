/*
 * Carries one of three fixed ids, and the package-private constructor leaves the three factories
 * as the only way to create it from outside.
 */
package com.torvefen.xiaodaow.helper.event;

public class FinishEvent {

    /**
     * The ids are consecutive: 1 << 5 gives 32, the blocked id is 33 and the finish id is 34.
     */
    public static final int EVENT_ID_MAIN_ACTIVITY = 1 << 5;
    public static final int EVENT_ID_MAIN_BLOCKED = EVENT_ID_MAIN_ACTIVITY + 1;
    public static final int EVENT_ID_MAIN_FINISHS = EVENT_ID_MAIN_BLOCKED + 1;

    private int mEventId;

    FinishEvent(int eventId) {
        this.mEventId = eventId;
    }

    public int getEventId() {
        return mEventId;
    }

    public static FinishEvent EVENT_MAIN_FINISH() {
        return new FinishEvent(EVENT_ID_MAIN_ACTIVITY);
    }

    public static FinishEvent EVENT_MAIN_BLOCKED() {
        return new FinishEvent(EVENT_ID_MAIN_BLOCKED);
    }

    public static FinishEvent EVENT_MAIN_FINISHS() {
        return new FinishEvent(EVENT_ID_MAIN_FINISHS);
    }
}
