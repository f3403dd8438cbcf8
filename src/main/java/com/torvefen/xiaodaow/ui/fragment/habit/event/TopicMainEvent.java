package com.torvefen.xiaodaow.ui.fragment.habit.event;

/**
 * Event for the topic with the given id; type 1 reloads its hot list.
 */
public class TopicMainEvent {

    private long id;

    private int type;

    public TopicMainEvent(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
