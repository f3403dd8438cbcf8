/*
 * Uploads a batch of local images to Qiniu in parallel and reports the batch outcome to one
 * ImageComplete listener. startUpload resolves each image's id through UploadsImage, starts one
 * AsyncTask per image and records it in mUploadTask. Each task's completion callback counts the
 * finished uploads that belong to the current batch in mIndex. When the count reaches the number
 * of started tasks, gettingImageInfo builds the result list. cancelledUpload raises the shared
 * cancel flag in UploadsImage and cancels the tasks; a new startUpload replaces the previous
 * batch's data, listener and counter.
 */
package com.torvefen.xiaodaow.helper.qiniu;

import android.os.AsyncTask;

import com.qiniu.android.http.ResponseInfo;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.Preconditions;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.utils.QiliuUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class QiniuUpload {

    private static QiniuUpload mInstance = null;
    private List<UploadsAsyncTask> mUploadTask;
    private List<Images> mData;
    private int mIndex;
    private long mCompressTime;

    public QiniuUpload(){
    }

    /**
     * Lazily creates the shared instance on first call; the constructor is public, so separately
     * built instances keep their own batch state.
     */
    public static QiniuUpload getInstance(){
        if(mInstance == null){
            mInstance = new QiniuUpload();
        }
        Preconditions.checkState(mInstance != null,"QiniuUpload not initialize!");
        return mInstance;
    }

    /**
     * 开始上传
     * @param filePath 本地图片路径
     */
    public void startUpload(List<Images> filePath, ImageComplete mImageComplete){
        // Overwrites the previous batch; callbacks from its still-running uploads are then checked
        // against this new list by isInBatch.
        mData = filePath;
        this.mImageComplete = mImageComplete;

        if(mUploadTask == null){
            mUploadTask = new ArrayList<UploadsAsyncTask>();
        }
        // Cleared so the completion check compares mIndex with this batch's task count only.
        mUploadTask.clear();
        // The UploadsImage cancel flag is reset only when a listener is given; with a null
        // listener a flag raised by an earlier cancelledUpload stays set.
        if (mImageComplete != null) {
            mImageComplete.onStart();
            //重置取消标识
            UploadsImage.getInstance().startUpload();
        }

        mCompressTime = System.currentTimeMillis();
        // Counts completed uploads of this batch; it is read and compared in the completion
        // callback.
        mIndex = 0;
        for (Images images : mData) {//获取所有的七牛ID
            String id = UploadsImage.getInstance().getImageId(images.getUrl());
            // Stops at the first image with an empty path or no id and reports onError(null) once.
            // Earlier tasks keep running and later images are never started; e.g. with three
            // images whose second has no id, only the first task exists.
            if(StringUtils.isEmpty(id) || StringUtils.isEmpty(images.getUrl())){
                if(mImageComplete != null){
                    mImageComplete.onError(null);
                }
                break;
            }
            images.setImageId(id);
            UploadsAsyncTask uploadTask = new UploadsAsyncTask();
            // THREAD_POOL_EXECUTOR runs the images concurrently instead of on AsyncTask's serial
            // executor.
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, images);
            mUploadTask.add(uploadTask);
        }
    }

    /**
     * 取消上传
     */
    public void cancelledUpload(){
        // The flag is raised before the tasks are cancelled so uploads already handed to the SDK
        // see it through CancellationSignal.
        UploadsImage.getInstance().cancelImage();
        if(!ArrayUtils.isEmpty(mUploadTask)){
            for(UploadsAsyncTask asyncTask : mUploadTask){
                if(asyncTask != null){
                    asyncTask.cancel(true);
                }
            }
            mUploadTask.clear();
        }
    }

    private class UploadsAsyncTask extends AsyncTask<Images, Integer, ImageInfo>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ImageInfo doInBackground(Images... lists) {
            final Images images = lists[0];



            // Returns false when the path gives no info or an unsupported type, and also after
            // reporting onError for a missing token.
            boolean upload = UploadsImage.getInstance().uploadImage(images.getUrl(), images.getImageId(), new UploadsImage.UploadComplete() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(ImageInfo info) {
                    synchronized (this){
                        // UploadsImage reports every upload to the latest listener, so an earlier
                        // batch's upload ending lands here too; only this batch's images count.
                        if (!isInBatch(info.getKey())) {
                            return;
                        }
                        mIndex++;
                        // The batch is complete when the in-batch count equals the started tasks;
                        // e.g. with three images, the third matching completion reports the
                        // result.
                        if(mIndex==mUploadTask.size()){
                            if(mImageComplete != null){

                                long time=System.currentTimeMillis()-mCompressTime;
                                XLog.e("\u5168\u90e8\u4e0a\u4f20\u5b8c\u6bd5,\u8017\u65f6:",time+"\u8c6a\u79d2");
                                // The result is rebuilt from the local paths, not from the
                                // per-upload infos; a null or empty list becomes onError(null).
                                List<ImageInfo> getImageInfo = gettingImageInfo(mData);
                                if(ArrayUtils.isEmpty(getImageInfo)){
                                    mImageComplete.onError(null);
                                }else {
                                    mImageComplete.onComplete(getImageInfo);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(ResponseInfo response) {
                    if(mImageComplete != null){
                        mImageComplete.onError(response);
                    }
                }

                @Override
                public void onCancel() {
                    if(mImageComplete != null){
                        mImageComplete.onCancel();
                    }
                }
            });
            if (!upload) {
                // publishProgress hands -1 to onProgressUpdate on the main thread, where the
                // listener's onCancel is called.
                publishProgress(-1);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... pro) {
            int progress = pro[0];
            // -1 is the only value this task publishes; other values are ignored.
            switch (progress){
                case -1:
                    if(mImageComplete != null){
                        mImageComplete.onCancel();
                    }
                    XLog.e("mImageComplete","\u53c2\u6570\u6709\u8bef");
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onPostExecute(ImageInfo result) {
            super.onPostExecute(result);
        }

    }

    /**
     * True when the key equals the id of an image in the current mData; a null key never matches.
     */
    private boolean isInBatch(String key) {
        for (Images images : mData) {
            if (key != null && key.equals(images.getImageId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The batch of a single local path.
     */
    public static List<Images> getUpload(String path) {
        List<Images> images = new ArrayList<Images>();
        images.add(Images.getFirstImages(path));
        return images;
    }

    /**
     * The batch of several local paths, each at its position in the list.
     */
    public static List<Images> getUploadList(List<String> paths) {
        List<Images> images = new ArrayList<Images>();
        for (int i = 0; i < paths.size(); i++) {
            // The loop position is stored as the index, so paths a and b become indices 0 and 1
            // and the results keep that order information.
            images.add(new Images(paths.get(i), i));
        }
        return images;
    }

    /**
     * 获取ImageInfo
     */
    public List<ImageInfo> gettingImageInfo(List<Images> filePath){
        // All or nothing: the first path without info makes the whole result null. Each kept info
        // gets the image id as key, its index and the Qiniu domain as base URL.
        List<ImageInfo> temp = new ArrayList<ImageInfo>();
        for (Images f : filePath) {
            ImageInfo imageInfo = ImageIdUtils.getImageInfoByPath(f.getUrl());
            if (imageInfo != null) {
                imageInfo.setKey(f.getImageId());
                imageInfo.setIndex(f.getIndex());
                imageInfo.setBaseUrl(QiliuUtils.getDomain());
                temp.add(imageInfo);
            } else {
                temp = null;
                break;
            }
        }
        return temp;
    }
    private ImageComplete mImageComplete = null;



    /**
     * onStart is called synchronously from startUpload, while onError can arrive once for each
     * failed upload in a batch.
     */
    public interface ImageComplete {
         void onStart();

        void onComplete(List<ImageInfo> info);

        void onError(ResponseInfo info);

        void onCancel();

    }
}
