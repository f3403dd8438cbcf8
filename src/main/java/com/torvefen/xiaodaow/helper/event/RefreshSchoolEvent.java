/*
 * Carries a caller-supplied string in the public field source.
 */
package com.torvefen.xiaodaow.helper.event;

public class RefreshSchoolEvent {

    public String source;

    public RefreshSchoolEvent(String msg) {
        source = msg;
    }

}
