/*
 * Null-safe checks and sizes for collections and arrays, where null counts as empty with size 0,
 * plus an in-place reversal of an int array.
 */
package com.torvefen.library.utils;

import java.util.Collection;

/**
 * Null-safe helpers for lists and arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Reverses the array in place.
     */
    public static void reversal(int[] array) {
        if (array == null) {
            return;
        }
        // Swaps from both ends toward the middle. For [1,2,3,4,5] it swaps 1 with 5 and 2 with 4,
        // then stops at i == j, leaving 3 in place. An empty array never enters the loop.
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            int tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}
