/*
 * Compresses an image file to bytes: an anonymous BitmapDecoder reads the file through
 * BitmapFactory, decodeBitmap scales it to the Constants width and height, BitmapCompressUtils
 * encodes it under the byte limit, and the bitmap is recycled once its bytes exist.
 */
package com.fenvavex.qiniu.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvefen.xiaodaow.helper.upload.observer.BitmapDecoder;
import com.torvefen.xiaodaow.helper.upload.constants.Constants;
import com.fenvavex.qiniu.inter.ImageCompressor;
import com.torvefen.xiaodaow.helper.upload.utils.BitmapCompressUtils;

/**
 * Default image compressor
 *
 */
public class DefaultImageCompressor implements ImageCompressor {
    /**
     * The decoder captures imagePath, so each call builds a decoder bound to that one file.
     */
    private BitmapDecoder createBitmapDecoder(final String imagePath) {
        BitmapDecoder decoder = new BitmapDecoder() {
            @Override
            public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
                return BitmapFactory.decodeFile(imagePath, options);
            }
        };
        return decoder;
    }

    @Override
    public byte[] compress(String imagePath) {
        BitmapDecoder decoder = createBitmapDecoder(imagePath);
        Bitmap scaleBitmap = decoder.decodeBitmap(Constants.BITMAP_WIDTH, Constants.BITMAP_HEIGHT);
        byte[] imgBytes = BitmapCompressUtils.bitmapToBytes(scaleBitmap, Constants.BITMAP_BYTES_LIMIT);
        // Recycling must come after bitmapToBytes, because the bytes are read from this bitmap.
        recycleBitmap(scaleBitmap);

        return imgBytes;
    }

    /**
     * recycle bitmap
     *
     * @param bitmap
     */
    private void recycleBitmap(final Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
