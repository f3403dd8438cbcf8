/*
 * Event carrying a source string and an int type; the one-argument constructors leave the other
 * field at null or 0.
 */
package com.torvefen.xiaodaow.model.entry;

public class OnTabChangeEvent {
    public String source;
    public int type;

    public OnTabChangeEvent(String msg) {
        this.source = msg;
    }

    public OnTabChangeEvent(String msg, int type) {
        this.type = type;
        this.source = msg;
    }

    public OnTabChangeEvent(int type) {
        this.type = type;
    }
}
