package com.torvefen.library.widget.gpaimage;

import android.graphics.Bitmap;

/**
 * An image filter. This base filter leaves the picture as it is (the "original" entry of a filter
 * list); subclasses change the pixels in {@link #filterPixels}.
 */
public class GPUImageFilter {

    /**
     * Returns a filtered copy of the bitmap; the source is left unchanged.
     */
    public Bitmap apply(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        filterPixels(pixels);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Changes the ARGB pixels in place. The base filter changes nothing.
     */
    protected void filterPixels(int[] pixels) {
    }
}
