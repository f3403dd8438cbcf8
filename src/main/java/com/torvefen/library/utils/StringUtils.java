package com.torvefen.library.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * String helpers shared by the app: null-safe checks and conversions, topic format ("#title#"),
 * html font colouring and MD5 digests.
 */
public final class StringUtils {

    private static final String TOPIC_TAG = "#";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /**
     * Removes every occurrence of part from text.
     */
    public static String removeString(String text, String part) {
        if (text == null) {
            return "";
        }
        if (isEmpty(part)) {
            return text;
        }
        return text.replace(part, "");
    }

    /**
     * Replaces the first literal occurrence of target (not a regex).
     */
    public static String replaceFirst(String text, String target, String replacement) {
        if (text == null || isEmpty(target)) {
            return text;
        }
        int index = text.indexOf(target);
        if (index < 0) {
            return text;
        }
        return text.substring(0, index) + replacement + text.substring(index + target.length());
    }

    public static String Trim(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Joins all parts one after the other; a null part is written as "null".
     */
    public static String and(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Joins the items with commas, e.g. [1, 2, 3] gives "1,2,3"; an empty or null list gives "".
     */
    public static String arrayString(List<?> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * Cuts text down to at most length characters.
     */
    public static String cultString(String text, int length) {
        if (text == null) {
            return "";
        }
        return text.length() > length ? text.substring(0, length) : text;
    }

    /**
     * True when text has more than min and at most max characters.
     */
    public static boolean isLength(String text, int min, int max) {
        int length = text == null ? 0 : text.length();
        return length > min && length <= max;
    }

    public static boolean isNumber(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * The text of value; null gives "".
     */
    public static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    public static String toString(long value) {
        return String.valueOf(value);
    }

    /**
     * "#title#".
     */
    public static String TopicFormat(String title) {
        return TOPIC_TAG + (title == null ? "" : title) + TOPIC_TAG;
    }

    /**
     * Strips the "#" marks of a topic title: "#run#" gives "run".
     */
    public static String clearTopicFormat(String title) {
        return title == null ? "" : title.replace(TOPIC_TAG, "");
    }

    /**
     * Html text coloured with color ("#RRGGBB"), for Html.fromHtml.
     */
    public static String fontColor(String color, Object text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    public static String fontColor(Context context, int colorRes, int stringRes) {
        int color = context.getResources().getColor(colorRes);
        return fontColor(String.format("#%06X", color & 0xFFFFFF), context.getString(stringRes));
    }

    @SuppressWarnings("deprecation")
    public static Spanned forHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String digestMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
