/*
 * Uploads one local image as a task. The start and done CountDownLatch pair is handed to
 * PostAsyncCallable. run compresses the file at path, computes a storage key from the compressed
 * bytes with ImageIdUtils, then uploads those bytes under that key.
 */
package com.torvefen.xiaodaow.helper.upload.callable;

import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.helper.qiniu.QiniuToken;
import com.torvefen.xiaodaow.helper.upload.impl.ImageUploaderImpl;
import com.torvefen.xiaodaow.helper.upload.inter.ImageUploader;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;
import com.torvefen.xiaodaow.helper.upload.observer.PostAsyncCallable;

import java.util.concurrent.CountDownLatch;

/**
 * 发图
 */
public class PostImageCallable extends PostAsyncCallable<ImageItem> {

    private String path;
    private ImageUploader mImageUploader;

    public PostImageCallable(CountDownLatch startSignal, CountDownLatch doneSignal, String path, QiniuToken qiniuToken) {
        super(startSignal, doneSignal);
        this.path = path;
        // Each callable builds its own ImageUploaderImpl from the given token.
        this.mImageUploader = new ImageUploaderImpl(qiniuToken);
    }

    @Override
    public ImageItem run() throws TaskException {
        byte[] bytes = mImageUploader.compressor(path);
        // The key comes from the compressed bytes, so compression has to happen before the key is
        // computed.
        String key = ImageIdUtils.getImageKey(bytes);
        ImageItem result = mImageUploader.upload(bytes, key);
        return result;
    }
}
