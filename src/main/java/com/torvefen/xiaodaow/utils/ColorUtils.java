/*
 * Color helpers that resolve color resources to ARGB ints and replace a color's alpha byte while
 * keeping its RGB bits.
 */
package com.torvefen.xiaodaow.utils;

import android.content.res.Resources;
import android.support.annotation.ColorRes;
import com.torvefen.library.utils.Preconditions;

public final class ColorUtils {

    /**
     * ColorRes colors 转成 int[]
     * @param res resources
     * @param colorRes colorRes
     * @return colors
     */
    public static int[] resColorToIntColor(Resources res, @ColorRes int... colorRes) {
        Preconditions.checkNotNull(res);
        Preconditions.checkNotNull(colorRes);

        int[] colors = new int[colorRes.length];
        // i and index always move together; the result keeps input order and length, so an empty
        // array gives an empty result.
        for (int i = 0, index = 0, len = colorRes.length; index < len; index ++, i++) {
            colors[i] = res.getColor(colorRes[index]);
        }
        return colors;
    }


    public static int changeColorAlpha(int inputColor, int maxOffset, int curOffset) {
        // The offset is clamped to [0, maxOffset] and scaled to an alpha in [50, 255]; e.g. max
        // 200, cur 100 gives 127.5, rounded to 128 (0x80) and placed in the top byte over the
        // masked RGB.
        int offset = Math.min(maxOffset, Math.max(curOffset, 0));
        float percent = (255.0f / maxOffset) * offset;
        float alpha = Math.min(255, Math.max(50, percent));
        int alpha1 = Math.round(alpha);
        alpha1 = alpha1 << 24;
        return (inputColor & 0x00ffffff) + alpha1;
    }


    public static float getFloat(float alpha, float min, float max) {
        return Math.min(max, Math.max(min, alpha));
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha 0.5 gives (int) 127.5 = 127 by truncation; values outside 0..1 clamp to 0 or 255.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }
}
