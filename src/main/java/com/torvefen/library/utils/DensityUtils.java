/*
 * Converts dp to pixels with the screen density, and reports the screen's pixel size.
 */
package com.torvefen.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen size.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 gives 4.5 + 0.5, so 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
