/*
 * Implements AlbumAPI with a fresh UploadImageRequest for each call, given either a file path or a
 * bitmap. perform() blocks until the upload callback arrives and returns the ImageItem, or null
 * when no image data was prepared.
 */
package com.fenvavex.qiniu.impl;

import android.graphics.Bitmap;

import com.fenvavex.qiniu.inter.AlbumAPI;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;
import com.fenvavex.qiniu.requests.UploadImageRequest;

/**
 * Simple implement with QiniuSDK.
 *
 */
public class QiniuSDKImpl implements AlbumAPI {

    public ImageItem uploadImage(String imgPath){
        UploadImageRequest uploadImageRequest = new UploadImageRequest();
        uploadImageRequest.setImagePath(imgPath);

        return uploadImageRequest.perform();
    }

    @Override
    public ImageItem uploadImage(Bitmap bitmap) {
        UploadImageRequest uploadImageRequest = new UploadImageRequest();
        uploadImageRequest.setImageBitmap(bitmap);
        return uploadImageRequest.perform();
    }
}
