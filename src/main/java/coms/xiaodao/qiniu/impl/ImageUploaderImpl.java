/*
 * Turns an image location string into compressed bytes for upload. The string is parsed as a Uri
 * and only its path part is used. The file is decoded within width and height limits and then
 * compressed under a byte limit. Every failure comes out as a TaskException carrying a code.
 */
package coms.xiaodao.qiniu.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.torvefen.xiaodaow.helper.upload.observer.BitmapDecoder;
import com.torvefen.xiaodaow.helper.upload.constants.Constants;
import coms.xiaodao.qiniu.inter.ImageUploader;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.upload.utils.BitmapCompressUtils;

public class ImageUploaderImpl implements ImageUploader {


    @Override
    public byte[] compressor(String imgPathList) throws TaskException {
        // Error codes: "-3" for a null or empty string, "-1" for an empty result, and "-2" for any
        // other exception during decode or compression.
        if (TextUtils.isEmpty(imgPathList)) throw new TaskException("-3", "url不合法");
        try {
            Uri uri = Uri.parse(imgPathList);
            String path = uri.getPath();
            BitmapDecoder bitmapDecoder = createBitmapDecoder(path);
            Bitmap bitmap = bitmapDecoder.decodeBitmap(Constants.BITMAP_WIDTH, Constants.BITMAP_HEIGHT);
            byte[] bmpBytes = BitmapCompressUtils.bitmapToBytes(bitmap, Constants.BITMAP_BYTES_LIMIT);
            // Frees the bitmap's pixel memory as soon as the bytes exist, because the bitmap is
            // not needed after that.
            recycleBitmap(bitmap);
            if (bmpBytes.length > 0) {
                return bmpBytes;
            } else {
                throw new TaskException("-1", "压缩失败");
            }
        } catch (TaskException e) {
            throw e;
        } catch (Exception e) {
            throw new TaskException("-2", "压缩异常");
        }
    }

    /**
     * BitmapDecoder supplies the decode options; this anonymous subclass only reads the file at
     * imagePath with those options.
     */
    private BitmapDecoder createBitmapDecoder(String imagePath) {
        BitmapDecoder decoder = new BitmapDecoder(){
            @Override
            public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
                return BitmapFactory.decodeFile(imagePath, options);
            }
        };
        return decoder;
    }


    @Override
    public ImageItem upload(String imgPathList) {
        return null;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
