package com.teldenex.commons.db.utils;

/**
 * Small runtime helpers.
 */
public final class OtherUtils {

    private OtherUtils() {
    }

    /**
     * The stack frame of the code that called the logger which called this method (for log tags):
     * the first frame after this method and the logger's own frames.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int i = 0;
        while (i < trace.length && !OtherUtils.class.getName().equals(trace[i].getClassName())) {
            i++;
        }
        i++;
        if (i >= trace.length) {
            return trace[trace.length - 1];
        }
        String logger = trace[i].getClassName();
        while (i < trace.length - 1 && logger.equals(trace[i].getClassName())) {
            i++;
        }
        return trace[i];
    }
}
