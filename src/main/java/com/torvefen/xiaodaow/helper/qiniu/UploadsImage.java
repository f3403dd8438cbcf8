/*
 * Wraps one Qiniu UploadManager shared through getInstance. init configures chunked uploading and
 * overrides the SDK's user agent. uploadImage checks the file type and token and then starts an
 * upload with this object as completion handler. complete turns the SDK result into calls on the
 * most recently registered UploadComplete. The volatile isCancelled flag is set by cancelImage,
 * cleared by startUpload and polled by the SDK through CancellationSignal.
 */
package com.torvefen.xiaodaow.helper.qiniu;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.UserAgent;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.torvefen.library.utils.Preconditions;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.helper.qiniu.android.MyUserAgent;
import com.torvefen.xiaodaow.utils.QiliuUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class UploadsImage implements UpCompletionHandler {

    private static UploadsImage mInstance = null;
    private Configuration configuration;
    private UploadManager uploadManager;
    //是否取消标识
    private volatile boolean isCancelled = false;

    public UploadsImage(){
    }

    public static UploadsImage getInstance(){
        if(mInstance == null){
            mInstance = new UploadsImage();
            //完成初始化操作
            mInstance.init();
        }
        Preconditions.checkState(mInstance != null,"UploadsImage not initialize!");
        return mInstance;
    }

    /**
     * 初始化配置
     */
    private void init(){
        // Files above 512 KiB are sent in 256 KiB chunks, so a 1.2 MiB file goes up in five
        // pieces; the timeouts are given in seconds.
        configuration = new Configuration.Builder()
                .chunkSize(256 * 1024) // 分片上传时，每片的大小
                .putThreshhold(512 * 1024) // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .zone(Zone.zone0)
                .build();
        uploadManager = new UploadManager(configuration);

        try {
            UserAgent tmpAgent = UserAgent.instance();
            // Reflection replaces the private ua field of the SDK's UserAgent singleton with
            // MyUserAgent's string. Any failure is swallowed and the SDK default stays.
            Field field = tmpAgent.getClass().getDeclaredField("ua");
            field.setAccessible(true);
            field.set(tmpAgent, MyUserAgent.getUserAgent());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * 上传图片
     *
     * @param filePath 地址
     * @param imageId 图片ID
     * @param handler 回调
     * @return 启动上传是否成功
     */
    public boolean uploadImage(String filePath, String imageId, UploadComplete handler) {
        boolean uploadOrNot = false;
        if (handler != null) {
            // Only one listener is held, so each call replaces the one registered by the previous
            // call.
            this.setOnUploadCompleteListener(handler);
            handler.onStart();
        }

        ImageInfo info = ImageIdUtils.getImageInfoByPath(filePath);
        // Only the type codes j, g, w, b and p proceed. Other types, or a path with no info,
        // return false without calling onError.
        if (info != null && (info.getType() == 'j' || info.getType() == 'g' || info.getType() == 'w' || info.getType() == 'b' || info.getType() == 'p')) {
            UploadOptions p = new UploadOptions(null, ImageIdUtils.getImageType(info.getType()), false,
                    new ProgressHandler(),//上传进度回调
                    new CancellationSignal());//若 isCancelled 返回 true，则用户取消了该任务
            // An empty token reports onError(null) to the handler and returns false without
            // starting the upload.
            if (StringUtils.isEmpty(QiliuUtils.getToken())) {
                if (handler != null) {
                    handler.onError(null);
                }
            } else {
                // put runs asynchronously; its outcome arrives later in complete.
                uploadManager.put(filePath, imageId, QiliuUtils.getToken(), this, p);
                uploadOrNot = true;
            }
        }

        return uploadOrNot;
    }

    /**
     * 获取七牛的iamgeId  （通过Path获取imageInfo通过imageInfo获取imageId）
     */
    public String getImageId(String imagePath){
        ImageInfo imageinfo = ImageIdUtils.getImageInfoByPath(imagePath);
        return ImageIdUtils.getImageId(imageinfo);
    }

    /**
     * 设置 回调接口
     */
    private UploadComplete onUploadCompleteListener = null;

    private void setOnUploadCompleteListener(UploadComplete l) {
        onUploadCompleteListener = l;
    }

    /**
     * Must run before a new batch after cancelImage, otherwise every cancellation poll keeps
     * returning true.
     */
    public void startUpload() {
        isCancelled = false;
    }

    /**
     * 取消上传操作
     */
    public void cancelImage() {
        isCancelled = true;
    }

    /**
     * UploadComplete接口
     */
    public interface UploadComplete {
        void onStart();

        void onComplete(ImageInfo info);

        void onError(ResponseInfo response);

        void onCancel();
    }

    /**
     * UpCompletionHandler接口的实现 这里将本接口的实现和调用委托给UploadComplete接口
     * 通过通知的方式将结果返回给调用本类的类
     */
    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Success needs both an OK response and a key that resolves through getImageInfoById;
        // either failure passes the response info to onError.
        if (info.isOK()) {
            ImageInfo imageInfo = ImageIdUtils.getImageInfoById(key);
            if (imageInfo!= null) {
                imageInfo.setBaseUrl(QiliuUtils.getDomain());
            if (onUploadCompleteListener != null) {//URL正常才回调成功给你
                onUploadCompleteListener.onComplete(imageInfo);
            }
            } else {
                if (onUploadCompleteListener != null) {
                    onUploadCompleteListener.onError(info);
                }
            }
        } else {
            /* 上传发生了错误 */
            if (onUploadCompleteListener != null) {
                onUploadCompleteListener.onError(info);
            }
        }

    }

    /**
     * UpCancellationSignal接口的实现，本类中仅用于判断是否取消，并
     * 将用户取消的操作与将具体的调用操作分离开
     * 返回给用户进行调用
     */
    public class CancellationSignal implements UpCancellationSignal {

        @Override
        public boolean isCancelled() {
            // Every poll made while the flag is set calls onCancel, so a listener can hear it more
            // than once per upload.
            if (isCancelled) {
                if (onUploadCompleteListener != null) {
                    onUploadCompleteListener.onCancel();
                }
            }
            return isCancelled;
        }

    }

    /**
     * UpProgressHandler接口的实现
     * 将当前的上传进度输出到日志
     */
    public class ProgressHandler implements UpProgressHandler {

        @Override
        public void progress(String key, double percent) {
            // Only logs the key and the completed fraction; progress is not forwarded to any
            // listener.
            XLog.e("\u4e0a\u4f20\u8fdb\u5ea6:", key + "    " + percent + "  ");
        }
    }

}
