/*
 * Uploads an image file or byte array to Qiniu through a shared UploadManager and reports the
 * outcome to an UploadComplete listener. One process-wide instance is created by init with a
 * QiniuToken and fetched with getInstance. Each upload detects the format, sets the MIME type, and
 * puts the data under the caller's key with this object as completion handler. complete then
 * rebuilds an ImageInfo from the key and prefixes the token's domain. A single cancel flag and a
 * single listener field are shared by every upload from the instance, so cancelImage affects all
 * of them and the last listener set receives results.
 */
package com.fenvavex.qiniu.image;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;

import org.json.JSONObject;

/**
 * 七牛上传工具类
 */
public class UploadsImage implements UpCompletionHandler {

    /**
     * 上传回调
     */
    public interface UploadComplete {
        public void onStart();

        public void onError(ResponseInfo info);

        public void onComplete(ImageInfo imgInfo);

        public void onCancel();
    }


    /**
     * Double-checked locking on a volatile field: init creates the instance only once, so later
     * calls with another token are ignored and setmQiniuToken must be used instead. getInstance
     * returns null until init has run.
     */
    private static volatile UploadsImage mInstance = null;

    public static void init(QiniuToken qt) {
        if (mInstance == null) {
            synchronized (UploadsImage.class) {
                if (mInstance == null) {
                    mInstance = new UploadsImage(qt);
                }
            }
        }
    }

    public static UploadsImage getInstance() {
        return mInstance;
    }

    /**
     * Logs each progress report with its key and fraction; progress is not forwarded to the
     * listener.
     */
    public class ProgressHandler implements UpProgressHandler {
        @Override
        public void progress(String key, double percent) {
            Log.e("上传进度:", key + "    " + percent + "  ");
        }
    }

    /**
     * Polled by the upload manager; every call that sees the flag set also calls onCancel, so the
     * listener may hear onCancel more than once per upload.
     */
    public class CancellationSignal implements UpCancellationSignal {
        @Override
        public boolean isCancelled() {
            if (isCancelled) {
                if (null != onUploadCompleteListener) {
                    onUploadCompleteListener.onCancel();
                }
            }
            return isCancelled;
        }
    }


    private QiniuToken qt;
    /**
     * Stays true after cancelImage until startUpload resets it, so any upload started in between
     * is cancelled as well.
     */
    private volatile boolean isCancelled = false;
    /**
     * Replaced by each uploadImage call that passes a listener; an upload started with a null
     * listener keeps reporting to the previous one.
     */
    private UploadComplete onUploadCompleteListener = null;


    public UploadsImage(QiniuToken qt) {
        this.qt = qt;
    }

    /**
     * 上传图片到七牛
     *
     * @param filePath           图片地址
     * @param key                图片名
     * @param uploadCompleteEnum 上传返回回调
     * @return boolean 是否已开始上传
     */

    public boolean uploadImage(String filePath, String key,
                               UploadComplete uploadCompleteEnum) {
        boolean needUpload = true;

        // onStart fires before the format check, so it is sent even when this method returns
        // false.
        if (uploadCompleteEnum != null) {
            setOnUploadCompleteListener(uploadCompleteEnum);
            uploadCompleteEnum.onStart();
        }
        /*
         * 判断图片是否为jpg gif webp bmp png图片类型
		 */
        ImageInfo imageInfo = ImageIdUtils.getImageInfoByPath(filePath);
        // Only the five known type characters pass; an unknown format or missing file returns
        // false with no callback beyond onStart.
        if (imageInfo != null
                && (imageInfo.getType() == 'j' || imageInfo
                .getType() == 'g'
                || imageInfo.getType() == 'w'
                || imageInfo.getType() == 'b' || imageInfo
                .getType() == 'p')) {

            // The MIME type is mapped back from the type character, for example p gives image/png.
            UploadOptions optionEquals = new UploadOptions(null,
                    ImageIdUtils.getImageType(imageInfo.getType()), false,
                    new ProgressHandler(), new CancellationSignal());

            // A present token provider with an empty token reports onError with a null info and
            // returns false; a null qt still uploads, using an empty token string.
            if (qt != null && StringUtils.isEmpty(qt.getToken())) {
                needUpload = false;
                if (null != uploadCompleteEnum) {
                    uploadCompleteEnum.onError(null);
                }
            } else {
                UploadManager upm = UpLoadManagerFactory.getInstance()
                        .getUploadManager();

                // Returning true here only means the put was issued; the result arrives later in
                // complete.
                upm.put(filePath, key, qt != null ? qt.getToken()
                                : "",
                        this, optionEquals);
            }
        } else {
            needUpload = false;
        }
        return needUpload;
    }

    /**
     * 上传图片到七牛
     *
     * @param data           图片byte数组
     * @param key                图片名
     * @param uploadCompleteEnum 上传返回回调
     * @return boolean 是否已开始上传
     */
    public boolean uploadImage(byte[] data, String key,
                               UploadComplete uploadCompleteEnum) {
        boolean needUpload = true;

        if (uploadCompleteEnum != null) {
            setOnUploadCompleteListener(uploadCompleteEnum);
            uploadCompleteEnum.onStart();
        }
        /*
         * 判断是否为可识别的图片类型
		 */
        String imageType = ImageIdUtils.getImageType(data);
        // Byte uploads skip dimension decoding and use the detected MIME type directly.
        if (imageType != null) {

            UploadOptions optionEquals = new UploadOptions(null,
                    imageType, false,
                    new ProgressHandler(), new CancellationSignal());

            if (qt != null && StringUtils.isEmpty(qt.getToken())) {
                needUpload = false;
                if (null != uploadCompleteEnum) {
                    uploadCompleteEnum.onError(null);
                }
            } else {
                UploadManager upm = UpLoadManagerFactory.getInstance()
                        .getUploadManager();

                upm.put(data, key, qt != null ? qt.getToken()
                                : "",
                        this, optionEquals);
            }
        } else {
            needUpload = false;
        }
        return needUpload;
    }





    /**
     * 重置取消状态,以便再次上传
     */
    public void startUpload() {
        // Must be called after cancelImage and before the next upload, since the flag is not
        // cleared anywhere else.
        isCancelled = false;
    }

    /**
     * 取消上传
     */
    public void cancelImage() {
        isCancelled = true;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // A successful response still reports onError when the key is not a 20-character id or qt
        // is null, because no ImageInfo can then be built.
        if (info.isOK()) {
            ImageInfo imageInfo = ImageIdUtils.getImageInfoById(key);
            if (imageInfo != null && qt != null) {
                // The domain from the token provider becomes the base URL, so base URL plus key
                // forms the image address.
                imageInfo.setBaseUrl(qt.getDomain());
                if (onUploadCompleteListener != null)
                    onUploadCompleteListener.onComplete(imageInfo);
            } else {
                if (onUploadCompleteListener != null)
                    onUploadCompleteListener.onError(info);
            }
        } else {
            if (onUploadCompleteListener != null)
                onUploadCompleteListener.onError(info);
        }

    }

    private void setOnUploadCompleteListener(UploadComplete listener) {
        onUploadCompleteListener = listener;
    }

    /**
     * Swaps the token provider used by later uploads and by the domain lookup in complete.
     */
    public void setmQiniuToken(QiniuToken qt) {
        this.qt = qt;
    }
}
