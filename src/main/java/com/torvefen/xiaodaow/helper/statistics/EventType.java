/*
 * Statistics event kinds; toString gives a JSON fragment such as "event":"click".
 */
package com.torvefen.xiaodaow.helper.statistics;

public enum EventType {
    EVENT_CLICK("click");
    final String type;

    EventType(String source) {
        this.type = source;
    }

    @Override
    public String toString() {
        return "\"event\":\"" + type+"\"";
    }
}
