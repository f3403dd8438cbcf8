/*
 * Turns an image path into compressed bytes for upload. The path is resolved to an absolute path
 * and decoded within the given size bounds by a BitmapDecoder backed by BitmapFactory.decodeFile.
 * If that decode yields null, it retries with the local copy recorded by FileCache. The bitmap is
 * then compressed under Constants.BITMAP_BYTES_LIMIT and recycled. Every failure inside the
 * pipeline reaches the caller as the same compression TaskException, code "-4".
 */
package com.torvefen.xiaodaow.helper.upload.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.torvefen.xiaodaow.helper.cache.FileCache;
import com.torvefen.xiaodaow.helper.image.ImageUrlUtils;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.upload.constants.Constants;
import com.torvefen.xiaodaow.helper.upload.inter.ImageCompressor;
import com.torvefen.xiaodaow.helper.upload.observer.AsyncException;
import com.torvefen.xiaodaow.helper.upload.observer.BitmapDecoder;
import com.torvefen.xiaodaow.helper.upload.utils.BitmapCompressUtils;

public class ImageCompressImpl implements ImageCompressor {

    @Override
    public byte[] compressor(String imgPathList) throws TaskException {
        // Uses the default bounds from Constants, so both overloads share one pipeline.
        return compressor(imgPathList, Constants.BITMAP_WIDTH, Constants.BITMAP_HEIGHT);
    }

    @Override
    public byte[] compressor(String imgPathList, int maxWidth, int maxHeight) throws TaskException {
        // A null or empty path returns null instead of throwing, so callers must check for null as
        // well as catch TaskException.
        if (TextUtils.isEmpty(imgPathList))
            return null;
        byte[] imgBytes = null;
        try {
            String imgPath = ImageUrlUtils.getAbsolutePath(imgPathList);
            String localFile = Uri.parse(imgPath).getPath();
            BitmapDecoder bitmapDecoder = createBitmapDecoder(localFile);
            Bitmap bitmap = bitmapDecoder.decodeBitmap(maxWidth, maxHeight);
            // A null bitmap means the first file could not be decoded, so the cached copy of the
            // same image is tried as a fallback.
            if (bitmap == null) {
                String cacheFile = FileCache.getInstance().getCacheLocalFile(imgPath);
                localFile = Uri.parse(cacheFile).getPath();
                bitmapDecoder = createBitmapDecoder(localFile);
                bitmap = bitmapDecoder.decodeBitmap(maxWidth, maxHeight);
            }
            // If both decodes failed, bitmap is still null here; any exception from this call is
            // caught below and becomes the compression exception.
            imgBytes = BitmapCompressUtils.bitmapToBytes(bitmap, Constants.BITMAP_BYTES_LIMIT);
            // Recycled as soon as the bytes exist, because only the bytes are returned; the bitmap
            // must not be touched after this point.
            recycleBitmap(bitmap);
            // An empty byte array counts as a failed compression.
            if (imgBytes.length <= 0)
                throw AsyncException.getErrorCompreException();
        } catch (Exception e) {
            // The catch-all also receives the TaskException thrown just above and replaces it with
            // an identical one, so callers only ever see code "-4".
            throw AsyncException.getErrorCompreException();
        }
        return imgBytes;
    }

    private BitmapDecoder createBitmapDecoder(final String imagePath) {
        // The decoder captures imagePath, so every decode it performs reads that file with
        // whatever options it is given.
        return new BitmapDecoder() {
            @Override
            public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
                return BitmapFactory.decodeFile(imagePath, options);
            }
        };
    }

    /**
     * 回收图片资源
     *
     * @param bitmap
     */
    private void recycleBitmap(Bitmap bitmap) {
        // Guards against a null bitmap from failed decodes and against recycling twice.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();//回收图片在内存所占的内存空间.
    }
}
