package com.torvefen.xiaodaow.events;

/**
 * Posted when the status with the given id changed; type is the detail screen's result type
 * (1: removed).
 */
public class StatusDeleteEvent extends BaseEvent {

    public long id;

    public StatusDeleteEvent(long id, int type) {
        super(type);
        this.id = id;
    }
}
