package com.torvefen.xiaodaow.helper.upload.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * JPEG compression down to a size limit.
 */
public class BitmapCompressUtils {

    /**
     * Compresses at quality 100 and lowers it by 10 until the bytes fit in limitKb kilobytes or the
     * quality reaches 10.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, float limitKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024f > limitKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
