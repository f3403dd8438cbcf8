/*
 * Uploads local image files in the background and reports the result to a listener. init must run
 * once with a token before getInstance returns anything but null, and the constructor hands that
 * token to UploadsImage.init. Each uploadImages call starts a PostFeedTask, which calls
 * DefaultImageUploader on a worker thread. The task then routes onStart, onComplete with the
 * uploaded URLs, or onError through a Handler back to the thread that made the call.
 */
package com.fenvavex.qiniu;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.fenvavex.qiniu.image.QiniuToken;
import com.fenvavex.qiniu.image.UploadsImage;
import com.fenvavex.qiniu.impl.DefaultImageUploader;
import com.fenvavex.qiniu.impl.QiniuSDKImpl;
import com.fenvavex.qiniu.inter.AlbumAPI;
import com.fenvavex.qiniu.inter.SimpleFetchListener;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传助手.
 */
public class ImageUploadFactory {

    /**
     * volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile ImageUploadFactory mInstance = null;
    private AlbumAPI mQiniuSDKImpl = new QiniuSDKImpl();
    private DefaultImageUploader mDefaultImageUploader = new DefaultImageUploader(mQiniuSDKImpl);
    private SimpleFetchListener mSimpleFetchListener;

    /**
     * 全局只需要初始化一次ImageUploadFactory
     * 在启动界面或者Application中init
     * @param token 获取到的全局Token
     */
    public static void init(QiniuToken token) {
        // Later calls are ignored, so a second token never replaces the first.
        if(mInstance == null) {
            synchronized(ImageUploadFactory.class) {
                if(mInstance == null) {
                    mInstance = new ImageUploadFactory(token);
                }
            }
        }
    }

    public static ImageUploadFactory getInstance() {
        return  mInstance;
    }

    public ImageUploadFactory(QiniuToken token) {
        UploadsImage.init(token);
    }

    /**
     * 上传单个图片
     * @param imgPathList 本地图片，需保证图片不被删除，或重命名
     * @param Listener 回调
     */
    public void uploadImages(String imgPathList,SimpleFetchListener Listener) {
        // Wraps the single path in a one-element list so both overloads share the same task.
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(imgPathList);
        uploadImages(imagePaths,Listener);
    }

    /**
     * 上传图片
     * @param imgPathList 本地图片，需保证图片不被删除，或重命名
     * @param Listener 回调
     */
    public void uploadImages(List<String> imgPathList,SimpleFetchListener Listener) {
        mSimpleFetchListener = Listener;
        // Each task keeps the listener that was passed with its own call.
        new PostFeedTask().execute(imgPathList);
    }

    class PostFeedTask extends AsyncTask<List<String>, Void, Boolean> {

        // Captured when the task is created; the Handler below uses this one.
        private final SimpleFetchListener mSimpleFetchListener = ImageUploadFactory.this.mSimpleFetchListener;

        private final int MSG_START = 1;
        private final int MSG_COMPLETE = 2;
        private final int MSG_ERROR = 3;
        /**
         * Created with the task, so it binds to the Looper of the thread calling uploadImages.
         * That thread must have a Looper, as the main thread does, or the no-argument Handler
         * constructor throws.
         */
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_START:
                        if (mSimpleFetchListener != null) {
                            mSimpleFetchListener.onStart();
                        }
                        break;
                    case MSG_COMPLETE:
                        if (mSimpleFetchListener != null) {
                            mSimpleFetchListener.onComplete(getImageList());
                        }
                        break;
                    case MSG_ERROR:
                        if (mSimpleFetchListener != null) {
                            mSimpleFetchListener.onError("上传失败,请重试");
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Starts empty so the size check and getImageList still work when no upload ran.
         */
        List<ImageItem> uploadedImageItems = new ArrayList<ImageItem>();

        @Override
        protected Boolean doInBackground(List<String>... params) {

            try {
                // Sent from the worker thread, so onStart runs later on the Handler's thread, not
                // here.
                mHandler.sendEmptyMessage(MSG_START);
                if (mDefaultImageUploader != null) {
                    uploadedImageItems = mDefaultImageUploader.upload(params[0]);
                }
                // Success needs one uploaded item per requested path: three paths yielding two
                // items returns false and leads to onError. An empty input list gives 0 == 0, so
                // onComplete receives an empty list.
                return uploadedImageItems.size() == params[0].size();
            } catch (Exception e) {//request error
                // Any exception from the upload becomes the generic error message.
                return false;
            }
        }

        private List<String> getImageList(){
            List<String> imageList = new ArrayList<String>();
            for (ImageItem imageItem:uploadedImageItems){
               imageList.add(imageItem.url);
            }
            return imageList;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The result is posted to the Handler rather than passed to the listener directly, so
            // it arrives on the same thread as onStart.
            if (result) {
                mHandler.sendEmptyMessage(MSG_COMPLETE);
            } else {
                mHandler.sendEmptyMessage(MSG_ERROR);
            }
        }
    }
}
