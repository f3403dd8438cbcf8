/*
 * Holds one process-wide instance that is created once from an upload token and then used to start
 * PostImageTask uploads. init must run before getInstance or any upload, because it is also the
 * call that initialises the UploadsImage client which PostImageTask uses.
 */
package coms.xiaodao.qiniu;

import com.fenvavex.qiniu.image.QiniuToken;
import com.fenvavex.qiniu.image.UploadsImage;

import coms.xiaodao.qiniu.task.PostImageTask;

public class ImageUploadFactory {
    private QiniuToken mQiniuToken;

    private static volatile ImageUploadFactory mInstance = null;

    /**
     * Uses double-checked locking so that only the first call creates the instance and initialises
     * UploadsImage; later calls, even with a different token, have no effect.
     */
    public static void init(QiniuToken token) {
        if (mInstance == null) {
            synchronized (ImageUploadFactory.class) {
                if (mInstance == null) {
                    mInstance = new ImageUploadFactory(token);
                    UploadsImage.init(token);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static ImageUploadFactory getInstance() {
        return mInstance;
    }

    public ImageUploadFactory(QiniuToken token) {
        this.mQiniuToken = token;
    }


    /**
     * A null task is ignored; a task can be passed only once, because an AsyncTask can run only
     * once.
     */
    public void startUploadImage(String uri, PostImageTask task) {
        if (task != null) {
            task.execute(uri);
        }
    }
}
