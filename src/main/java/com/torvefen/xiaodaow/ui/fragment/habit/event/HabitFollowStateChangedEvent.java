package com.torvefen.xiaodaow.ui.fragment.habit.event;

public class HabitFollowStateChangedEvent {

    public static final int TODO_REFRESH_DATA                 = 0x00;


    private int  todo = TODO_REFRESH_DATA;

    private long id;

    private String posterName;

    /**
     * posterName stays null when this constructor is used.
     */
    public HabitFollowStateChangedEvent(long id) {
        this.id = id;
    }

    public HabitFollowStateChangedEvent(long id,String posterName) {
        this.id = id;
        this.posterName = posterName;
    }

    public int getTodo() {
        return todo;
    }

    public long getId() {
        return id;
    }

    public String getPosterName() {
        return posterName;
    }
}
