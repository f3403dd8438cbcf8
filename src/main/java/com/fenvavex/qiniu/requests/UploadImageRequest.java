/*
 * Uploads one image and waits for the outcome. perform() first runs prepareParams, which turns the
 * path (through the configured ImageCompressor) or the bitmap (as PNG) into bytes. It derives a
 * key from those bytes with ImageIdUtils and stores bytes and key together as a FilePair.
 * uploadImage then sends the first pair through UploadsImage and blocks on a latch until a
 * callback fills in the ImageItem made by the constructor.
 */
package com.fenvavex.qiniu.requests;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.fenvavex.qiniu.CommConfig;
import com.fenvavex.qiniu.image.ImageIdUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.fenvavex.qiniu.image.UploadsImage;
import com.fenvavex.qiniu.inter.ImageCompressor;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * upload images to qiniu
 *
 */
public class UploadImageRequest {

    /**
     * Image path used for uploading.
     */
    private String mImagePath;
    /**
     * Bitmap used for uploading
     */
    private Bitmap bitmap;
    /**
     * Params used for an uploading request.
     */
    private RequestParams mParams;

    /**
     * Result of the upload.
     */
    private ImageItem imageItem=null;

    public UploadImageRequest() {
        this.imageItem=new ImageItem();
        mParams = new RequestParams();
    }

    /**
     * Sets image path for uploading.
     *
     * @param imgPath Image path.
     */
    public void setImagePath(final String imgPath) {
        mImagePath = imgPath;
    }

    public void setImageBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Prepares all parameters for request.
     */
    private void prepareParams() {
        // A non-empty path takes precedence over a bitmap. With neither one, no params are added
        // and perform returns null.
        if (!TextUtils.isEmpty(mImagePath)) {
            ImageCompressor compressor = CommConfig.getConfig().getImageCompressor();
            String path = Uri.parse(mImagePath).getPath();
            byte[] data = compressor.compress(path);
            ImageInfo imageInfo=ImageIdUtils.getImageInfoByPath(data);
            String key=ImageIdUtils.getImageId(imageInfo);
            // Empty data adds no FilePair, which later makes uploadImage return null.
            if (data.length > 0) {
                mParams.addBodyParam("size", data.length);
                RequestParams.FilePair filePair = new RequestParams.FilePair("content", key, data);
                mParams.addFilePair("content", filePair);
            }
        }else if(this.bitmap!=null){
            //bitmap to imageBytes
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality argument of 100.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();
            ImageInfo imageInfo=ImageIdUtils.getImageInfoByPath(data);
            String key=ImageIdUtils.getImageId(imageInfo);
            if (data.length > 0) {
                mParams.addBodyParam("size", data.length);
                RequestParams.FilePair filePair = new RequestParams.FilePair("content", key, data);
                mParams.addFilePair("content", filePair);
            }
        }

    }

    /**
     * Uploads the prepared image data and waits for the result.
     */
    private ImageItem uploadImage() {
        // Only the first FilePair is uploaded. mParams is only ever appended to, so it gains one
        // pair on each prepareParams run that has data.
        if (!ArrayUtils.isEmpty(mParams.getFileParams())) {
            byte[] data=mParams.getFileParams().get(0).mBinaryData;
            String key=mParams.getFileParams().get(0).key;
            // onComplete, onError and onCancel each count the latch down once; onStart does not,
            // so await waits for a final outcome.
            final CountDownLatch done = new CountDownLatch(1);
            UploadsImage.getInstance().uploadImage(data, key, new UploadsImage.UploadComplete() {
                // code values: -1 while running, 200 success with URL, 500 error, 0 cancelled.
                // DefaultImageUploader retries 500 and abandons the batch on 0.
                @Override
                public void onStart() {
                    imageItem.code=-1;
                }
                @Override
                public void onComplete(ImageInfo imageInfo) {
                    imageItem.code=200;
                    // The URL is set only on success; every other outcome leaves it as it was.
                    imageItem.url = imageInfo.getPicUrl();
                    done.countDown();
                }

                @Override
                public void onError(ResponseInfo responseInfo) {
                    imageItem.code=500;
                    done.countDown();
                }
                @Override
                public void onCancel() {
                   imageItem.code=0;
                   done.countDown();
                }
            });

            try {
                // Blocks the calling thread until the upload ends.
                done.await();
            } catch (InterruptedException e) {
                // On interrupt the flag is restored, and imageItem is returned with whatever code
                // the callbacks had set so far.
                Thread.currentThread().interrupt();
            }
            return imageItem;
        }
        return null;
    }

    /**
     * Performs uploading image request.
     *
     * @return Uploading image request.
     */
    public ImageItem perform() {
        // The params must be built before uploadImage reads getFileParams.
        prepareParams();
        return uploadImage();
    }
}
