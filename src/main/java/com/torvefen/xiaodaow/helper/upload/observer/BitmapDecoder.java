package com.torvefen.xiaodaow.helper.upload.observer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image no larger than needed: the bounds are read first, then the image is decoded
 * with the largest power-of-two sample size that keeps it at least maxWidth x maxHeight (or its
 * own size when smaller). The subclass says where the image comes from.
 */
public abstract class BitmapDecoder {

    public abstract Bitmap decodeBitmapWithOption(BitmapFactory.Options options);

    public Bitmap decodeBitmap(int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmapWithOption(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeBitmapWithOption(options);
    }
}
