package com.fenvavex.qiniu.inter;

import android.graphics.Bitmap;

import com.torvefen.xiaodaow.helper.upload.model.ImageItem;

/**
 * image upload on local or Bitmap...
 *
 */
public interface AlbumAPI {

    /**
     * upload image by imgPath
     *
     * @param imgPath
     * @return
     */
    public ImageItem uploadImage(String imgPath);

    /**
     * upload image by bitmap
     *
     * @param bitmap
     * @return
     */
    public ImageItem uploadImage(Bitmap bitmap);
}
