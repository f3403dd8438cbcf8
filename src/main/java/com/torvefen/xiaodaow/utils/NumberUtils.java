package com.torvefen.xiaodaow.utils;

import java.util.Locale;

public class NumberUtils {

    /**
     * An amount of money with two decimals, e.g. 20 gives "20.00".
     */
    public static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
