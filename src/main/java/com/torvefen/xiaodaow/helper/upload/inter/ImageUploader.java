package com.torvefen.xiaodaow.helper.upload.inter;

import com.torvefen.xiaodaow.helper.upload.model.ImageItem;

/**
 * Uploads images by path or by bytes; failures come back in ImageItem.code rather than as
 * exceptions.
 */
public interface ImageUploader extends ImageCompressor {

    /**
     * 上传图片
     *
     * @param imgPathList
     * @param key
     * @return
     */
    ImageItem upload(String imgPathList, String key);

    /**
     * 上传图片
     *
     * @param data
     * @param key
     * @return
     */
    ImageItem upload(byte[] data, String key);

}
