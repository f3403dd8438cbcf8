package com.example.administrator.emoji;

/**
 * Text helpers for the emoji tables.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Turns "\\uXXXX" escapes written out in the text into their characters; all other characters
     * are kept as they are.
     */
    public static String unicode2String(String unicode) {
        if (unicode == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(unicode.length());
        int i = 0;
        while (i < unicode.length()) {
            char c = unicode.charAt(i);
            if (c == '\\' && i + 5 < unicode.length() && unicode.charAt(i + 1) == 'u'
                    && isHex(unicode, i + 2, i + 6)) {
                out.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean isHex(String text, int start, int end) {
        if (end > text.length()) {
            return false;
        }
        for (int i = start; i < end; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
