/*
 * Source pages for statistics events, each carrying the code sent as from_page_type.
 */
package com.torvefen.xiaodaow.helper.statistics;

public enum PageSource {
    SOURCE_GO_WHERE(1),
    SOURCE_STUDY_BULLY(2),
    SOURCE_APPLY_ACTIVITY(3),
    SOURCE_FOLLOW_ACTIVITY(4),
    SOURCE_ORGANIZE_DETAILS(5),
    SOURCE_ACTIVITY_CALENDAR(6),
    SOURCE_SCHOOL_ACTIVITY(7),
    SOURCE_CITY_ACTIVITY(8),
    SOURCE_NOW_SPECIAL(9),
    /**
     * Codes do not follow declaration order, since this one is 11 and the next is 10, so send
     * source and never ordinal().
     */
    SOURCE_WISH_ACTIVITY(11),
    SOURCE_HISTORY_SPECIAL(10);
    final int source;

    PageSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "\"from_page_type\":\"" + source+"\"";
    }
}
