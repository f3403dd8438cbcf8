/*
 * blur shrinks the source and copies it into a mutable ARGB_8888 bitmap. boxBlur then runs over
 * the pixel array, alternating horizontal and vertical passes between two arrays, so each pass
 * reads one array and writes the other. The source is left unchanged, and the result is a quarter
 * of its size in each direction.
 */
package com.torvefen.xiaodaow.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    /**
     * A blurred copy: a quarter-size image smoothed with three passes of a box blur (radius 4),
     * which comes close to a Gaussian blur.
     */
    public static Bitmap blur(Bitmap source) {
        // Shrinking first widens the blur relative to the image and cuts the work; Math.max keeps
        // at least 1 pixel, so a 3x100 source becomes 1x25.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 4), Math.max(1, source.getHeight() / 4), true);
        // A mutable copy, which setPixels needs.
        Bitmap result = small.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows into buffer and then columns back into pixels, so after the loop
        // the result is in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, 4, true);
            boxBlur(buffer, pixels, width, height, 4, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer values: with
                // radius 4, pixel 0 averages 5 values and an inner pixel averages 9.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = horizontal ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps alpha between 0 and 255; a signed shift would make
                    // alpha above 127 negative.
                    a += (pixel >>> 24);
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    n++;
                }
                // Integer division rounds each channel down.
                int value = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * width + i] = value;
                } else {
                    out[i * width + line] = value;
                }
            }
        }
    }

    public static Drawable getDrawableFromBitmip(Resources resources, Bitmap bitmap) {
        return new BitmapDrawable(resources, bitmap);
    }
}
