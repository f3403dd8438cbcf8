// Stand-in for StringUtils of the local module com.assur.multiphotopicker (no artifact of it exists).
package com.assur.multiphotopicker.util;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
