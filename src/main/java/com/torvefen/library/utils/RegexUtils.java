package com.torvefen.library.utils;

import java.util.regex.Pattern;

/**
 * Input checks for forms: phone, e-mail, password, numbers, nickname, url.
 */
public final class RegexUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 6 to 16 characters, no blanks and no Chinese. */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);

    /** A nickname holds at most 10 Chinese characters or 20 letters (a Chinese character counts 2). */
    private static final int NICKNAME_MAX_LENGTH = 20;

    private RegexUtils() {
    }

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }

    public static boolean matcherPhone(String phone) {
        return matches(PHONE, phone);
    }

    public static boolean matcherEmail(String email) {
        return matches(EMAIL, email);
    }

    public static boolean matcherPsw(String password) {
        return matches(PASSWORD, password);
    }

    public static boolean matcherNumber(String text) {
        return matches(NUMBER, text);
    }

    /** Digits only, exactly length of them. */
    public static boolean matcherNumber(String text, int length) {
        return matcherNumber(text) && text.length() == length;
    }

    /** Digits only, from min to max of them. */
    public static boolean matcherNumber(String text, int min, int max) {
        return matcherNumber(text) && text.length() >= min && text.length() <= max;
    }

    /** True when the text holds no Chinese character. */
    public static boolean matcherNoChina(String text) {
        return text != null && !CHINESE.matcher(text).find();
    }

    public static boolean matcherNickname(String name) {
        if (name == null || name.trim().length() == 0) {
            return false;
        }
        int length = 0;
        for (int i = 0; i < name.length(); i++) {
            length += CHINESE.matcher(String.valueOf(name.charAt(i))).matches() ? 2 : 1;
        }
        return length <= NICKNAME_MAX_LENGTH;
    }

    public static boolean matcherUrl(String url) {
        return matches(URL, url);
    }
}
