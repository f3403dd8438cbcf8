package com.torvefen.xiaodaow.events;

/**
 * Posted by MainActivity when the tab at position is tapped again while selected.
 */
public class MainTabDoubleClickEvent extends BaseEvent {

    public int position;

    public MainTabDoubleClickEvent(int position) {
        this.position = position;
    }
}
