package com.torvefen.xiaodaow.events;

/**
 * Common base of the events posted through EventBus, so one onEventMainThread(BaseEvent)
 * subscriber receives every subclass. Subclasses give type their own meaning.
 */
public class BaseEvent {

    public int type;

    public BaseEvent() {
    }

    public BaseEvent(int type) {
        this.type = type;
    }
}
