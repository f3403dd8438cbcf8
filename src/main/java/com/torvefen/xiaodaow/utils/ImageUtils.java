package com.torvefen.xiaodaow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Size and pixels of image files. Paths may be given as "file://" URLs.
 */
public class ImageUtils {

    private static String toPath(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(toPath(path), options);
        return options;
    }

    /**
     * Width in pixels; -1 when the file is not an image.
     */
    public static int getImageWidth(String path) {
        return readBounds(path).outWidth;
    }

    public static int getImageHeight(String path) {
        return readBounds(path).outHeight;
    }

    /**
     * The image decoded at 1/inSampleSize of its size (rounded down to a power of two by the
     * decoder); null when it cannot be decoded.
     */
    public static Bitmap getBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeFile(toPath(path), options);
    }
}
