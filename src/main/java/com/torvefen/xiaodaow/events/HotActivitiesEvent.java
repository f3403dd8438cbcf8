package com.torvefen.xiaodaow.events;

/**
 * Tells the activity list page of the given tab type what to do. action 1: refresh, 2: first load
 * (the default, posted when a page is selected).
 */
public class HotActivitiesEvent extends BaseEvent {

    public int action = 2;

    public HotActivitiesEvent(int type) {
        super(type);
    }

    public HotActivitiesEvent setAction(int action) {
        this.action = action;
        return this;
    }
}
