package com.torvefen.xiaodaow.ui.fragment.habit.event;

/**
 * Habit follow/target change. Receivers branch on the type code (1 and 2: the followed habit
 * lists changed, 3: a target was set).
 */
public class FollowEvent {

    private int type;

    public FollowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
