/*
 * Uploads images to Qiniu storage, from a file path or from a byte array, using the token and
 * domain held by QiniuToken. The result comes back as an ImageItem: its url is the token domain
 * plus the key, and its code is the HTTP status or a local error code. It inherits compression
 * from ImageCompressImpl, so one object can compress bytes and then upload them. A static block
 * sets Qiniu's global Config.zone once, when the class loads.
 */
package com.torvefen.xiaodaow.helper.upload.impl;

import com.qiniu.common.Config;
import com.qiniu.common.QiniuException;
import com.qiniu.common.Zone;
import com.qiniu.http.Response;
import com.qiniu.storage.UploadManager;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.image.ImageUrlUtils;
import com.torvefen.xiaodaow.helper.qiniu.QiniuToken;
import com.torvefen.xiaodaow.helper.upload.inter.ImageUploader;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;

import java.io.File;
import java.net.UnknownHostException;

public class ImageUploaderImpl extends ImageCompressImpl implements ImageUploader {

    static {
        // uploads go to the server of the setting (Retrofit2Component.getServer())
        String server = Retrofit2Component.getServer();
        // Config.zone is a static setting, so this affects every UploadManager in the process, not
        // only this class's.
        Config.zone = new Zone(server, server);
    }

    private UploadManager uploadManager = new UploadManager();
    private QiniuToken qiniuToken;

    public ImageUploaderImpl(QiniuToken qiniuToken) {
        this.qiniuToken = qiniuToken;
    }

    @Override
    public ImageItem upload(String imgPathList, String key) {
        ImageItem imageItem = new ImageItem();
        try {
            // The url is filled before the upload runs, so it is set even when the upload fails;
            // callers must check code.
            imageItem.url = qiniuToken.getDomain() + key;
            Response res = uploadManager.put(new File(ImageUrlUtils.getFilePath(imgPathList)), key, qiniuToken.getToken());
            imageItem.code = res.statusCode;
        } catch (QiniuException e) {
            // Any Qiniu failure on a file upload gives -1; unlike the byte overload, an unknown
            // host is not told apart.
            imageItem.code = -1;
        }
        return imageItem;
    }

    @Override
    public ImageItem upload(byte[] data, String key) {
        ImageItem imageItem = new ImageItem();
        try {
            imageItem.url = qiniuToken.getDomain() + key;
            imageItem.code = uploadManager.put(data, key, qiniuToken.getToken()).statusCode;
        } catch (QiniuException e) {
            // An unresolvable host, for example with no network, maps to 500 so callers can tell
            // it from other failures, which give -1.
            if (e.getCause() instanceof UnknownHostException)
                imageItem.code = 500;
            else
                imageItem.code = -1;
        }
        return imageItem;
    }
}
