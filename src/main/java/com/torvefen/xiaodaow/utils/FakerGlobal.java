package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels for the older screens, filled once when the application starts.
 */
public class FakerGlobal {

    public static int screenWidth;
    public static int screenHeight;
    /** the same as screenHeight, under the name older screens use */
    public static int sHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        sHeight = metrics.heightPixels;
    }
}
