package com.torvefen.xiaodaow.utils;

public class NumberSystemCalculate {

    /**
     * The decimal digit of value at the given place, times the place: (20130, 100) gives 100,
     * (20230, 100) gives 200, (20030, 100) gives 0.
     */
    public static int getByteValue(int value, int place) {
        return value / place % 10 * place;
    }
}
