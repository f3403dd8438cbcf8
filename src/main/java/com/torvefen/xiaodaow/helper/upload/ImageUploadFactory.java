/*
 * Keeps one shared uploader that holds a QiniuToken and passes lists of image paths to a
 * PostImageTask. getInstance creates that shared instance on first use. Its token stores no
 * values: each getter asks QiliuUtils at the moment it is called. A single path is wrapped in a
 * one-element list and sent to the list overload, which runs the task.
 */
package com.torvefen.xiaodaow.helper.upload;

import com.torvefen.xiaodaow.helper.qiniu.QiniuToken;
import com.torvefen.xiaodaow.helper.upload.task.PostImageTask;
import com.torvefen.xiaodaow.utils.QiliuUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadFactory {

    /**
     * volatile is needed so that double-checked locking shows other threads a fully built
     * instance.
     */
    private static volatile ImageUploadFactory mInstance = null;

    private QiniuToken qiniuToken;

    public static ImageUploadFactory getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (mInstance == null) {
            synchronized (ImageUploadFactory.class) {
                if (mInstance == null) {
                    mInstance = new ImageUploadFactory(new QiniuToken() {


                        @Override
                        public String getToken() {
                            return QiliuUtils.getToken();
                        }

                        @Override
                        public String getDomain() {
                            return QiliuUtils.getDomain();
                        }

                        @Override
                        public String getBucket() {
                            return QiliuUtils.getbucket();
                        }
                    });
                }
            }
        }
        return mInstance;
    }

    /**
     * Public, so callers can build instances with a different token, separate from the shared one.
     */
    public ImageUploadFactory(QiniuToken qiniuToken) {
        this.qiniuToken = qiniuToken;
    }

    public void startPostImage(String path, PostImageTask postImageTask) {
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        startPostImage(pathList, postImageTask);
    }

    /**
     * 启动任务
     *
     * @param path
     * @param postImageTask
     */
    public void startPostImage(List<String> path, PostImageTask postImageTask) {
        // A null task makes the call do nothing and report no error.
        if (postImageTask != null) {
            postImageTask.execute(path);
        }
    }

    public QiniuToken getQiniuToken() {
        return qiniuToken;
    }
}
