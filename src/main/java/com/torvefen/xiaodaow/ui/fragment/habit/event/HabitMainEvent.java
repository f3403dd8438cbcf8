package com.torvefen.xiaodaow.ui.fragment.habit.event;

import com.torvefen.xiaodaow.newmodel.entry.HabitSignModel;

/**
 * Event for the habit home of habit id. Type 0: signed in, 1: record posted, 2: sign animation
 * done, 3: carries the sign result, 6 and 7: reload the status and rank pages.
 */
public class HabitMainEvent {

    private long id;

    private int type;

    private HabitSignModel mHabitSignModel;

    public HabitMainEvent(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public HabitMainEvent(long id, int type, HabitSignModel habitSignModel) {
        this(id, type);
        this.mHabitSignModel = habitSignModel;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public HabitSignModel getmHabitSignModel() {
        return mHabitSignModel;
    }
}
