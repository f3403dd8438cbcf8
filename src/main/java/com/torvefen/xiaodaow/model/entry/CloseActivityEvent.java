/*
 * An event object that carries one string, stored in source from the constructor argument.
 */
package com.torvefen.xiaodaow.model.entry;

public class CloseActivityEvent {

    public String source;

    public CloseActivityEvent(String msg) {
        this.source = msg;
    }
}
