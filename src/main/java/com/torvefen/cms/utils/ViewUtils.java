/*
 * Converts dp or sp to pixels by display density, rounding: 10dp at density 1.5 gives (int)15.5 =
 * 15.
 */
package com.torvefen.cms.utils;

import android.content.res.Resources;

public final class ViewUtils {

    public static int dp2px(float dp, final Resources res) {
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp, final Resources res) {
        return (int) (sp * res.getDisplayMetrics().scaledDensity + 0.5f);
    }


}
