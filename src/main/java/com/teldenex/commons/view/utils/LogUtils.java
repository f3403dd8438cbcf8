/*
 * Static logging facade that tags each entry with a code location and sends it either to a
 * pluggable CustomLogger or to android.util.Log. Each level has its own public switch, checked
 * before anything else, so a disabled level also skips the stack lookup. The location comes from
 * the stack frame returned by OtherUtils.getCallerStackTraceElement, which formatLocation turns
 * into the tag, prefixed with the global tag when one is set. Setting logger reroutes every level
 * to it; leaving it null uses Log.
 */
package com.teldenex.commons.view.utils;

import android.text.TextUtils;
import android.util.Log;

import com.teldenex.commons.db.utils.OtherUtils;

/**
 * Log输入工具类
 */
public class LogUtils {

    /**
     * Global prefix added to every tag; when null or empty (TextUtils.isEmpty covers both), tags
     * carry only the location.
     */
    public static String tag = "";

    /**
     * When non-null, receives every message in place of android.util.Log; it is read on each call,
     * so it can be swapped at any time.
     */
    public static CustomLogger logger;

    /**
     * Per-level switches, all on by default; each public method checks only its own flag.
     */
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean wtfEnabled = true;

    private LogUtils() {
    }

    private static String formatLocation(StackTraceElement caller) {
        String className = caller.getClassName();
        String clazzName = className.substring(className.lastIndexOf(".") + 1);
        String location = String.format("%s.%s(L:%d)", clazzName, caller.getMethodName(), caller.getLineNumber());
        if(!TextUtils.isEmpty(tag)) {
            location = tag+":"+location;
        }
        return location;
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            // The frame is taken once, before the branch, so both sinks get the same location.
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.debug(formatLocation(caller), msg);
            } else {
                Log.d(formatLocation(caller), msg);
            }
        }
    }

    /**
     * Same as debug(String), but passes tr on so the sink can print its stack trace.
     */
    public static void debug(String msg, Throwable tr) {
        if (debugEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.debug(formatLocation(caller), msg, tr);
            } else {
                Log.d(formatLocation(caller), msg, tr);
            }
        }
    }

    /**
     * Error level follows the same flag check, lookup and sink choice as debug.
     */
    public static void error(String msg) {
        if (errorEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.error(formatLocation(caller), msg);
            } else {
                Log.e(formatLocation(caller), msg);
            }
        }
    }

    public static void error(String msg, Throwable tr) {
        if (errorEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.error(formatLocation(caller), msg, tr);
            } else {
                Log.e(formatLocation(caller), msg, tr);
            }
        }
    }

    public static void info(String msg) {
        if (infoEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.info(formatLocation(caller), msg);
            } else {
                Log.i(formatLocation(caller), msg);
            }
        }
    }

    public static void info(String msg, Throwable tr) {
        if (infoEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.info(formatLocation(caller), msg, tr);
            } else {
                Log.i(formatLocation(caller), msg, tr);
            }
        }
    }

    public static void verbose(String msg) {
        if (verboseEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.verbose(formatLocation(caller), msg);
            } else {
                Log.v(formatLocation(caller), msg);
            }
        }
    }

    public static void verbose(String msg, Throwable tr) {
        if (verboseEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.verbose(formatLocation(caller), msg, tr);
            } else {
                Log.v(formatLocation(caller), msg, tr);
            }
        }
    }

    public static void warn(String msg) {
        if (warnEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.warn(formatLocation(caller), msg);
            } else {
                Log.w(formatLocation(caller), msg);
            }
        }
    }

    public static void warn(String msg, Throwable tr) {
        if (warnEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.warn(formatLocation(caller), msg, tr);
            } else {
                Log.w(formatLocation(caller), msg, tr);
            }
        }
    }

    /**
     * CustomLogger offers bare-Throwable overloads only for debug and error, so here the custom
     * sink gets debug while Log gets warn.
     */
    public static void warn(Throwable tr) {
        if (warnEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.debug(formatLocation(caller), tr);
            } else {
                Log.w(formatLocation(caller), tr);
            }
        }
    }

    /**
     * Log.wtf may, depending on platform settings, do more than log; a custom logger decides for
     * itself.
     */
    public static void wtf(String msg) {
        if (wtfEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.wtf(formatLocation(caller), msg);
            } else {
                Log.wtf(formatLocation(caller), msg);
            }
        }
    }

    public static void wtf(String msg, Throwable tr) {
        if (wtfEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.wtf(formatLocation(caller), msg, tr);
            } else {
                Log.wtf(formatLocation(caller), msg, tr);
            }
        }
    }

    /**
     * With a custom logger this goes to its error(tag, Throwable), since CustomLogger has no wtf
     * overload taking only a Throwable.
     */
    public static void wtf(Throwable tr) {
        if (wtfEnabled) {
            StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
            if (logger != null) {
                logger.error(formatLocation(caller), tr);
            } else {
                Log.wtf(formatLocation(caller), tr);
            }
        }
    }

    /**
     * Replacement sink assigned through LogUtils.logger; the tag argument receives the formatted
     * location, and each method mirrors a Log level, with Throwable-only variants limited to debug
     * and error.
     */
    public interface CustomLogger {
        public void debug(String tag, String msg);

        public void debug(String tag, String msg, Throwable tr);

        public void error(String tag, String msg);

        public void error(String tag, String msg, Throwable tr);

        public void info(String tag, String msg);

        public void info(String tag, String msg, Throwable tr);

        public void verbose(String tag, String msg);

        public void verbose(String tag, String msg, Throwable tr);

        public void warn(String tag, String msg);

        public void warn(String tag, String msg, Throwable tr);

        public void wtf(String tag, String msg);

        public void wtf(String tag, String msg, Throwable tr);

        public void debug(String tag, Throwable tr);

        public void error(String tag, Throwable tr);
    }

}
