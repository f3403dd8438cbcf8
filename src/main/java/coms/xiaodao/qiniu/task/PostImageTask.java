/*
 * Compresses one image and uploads it through the UploadsImage client, which
 * ImageUploadFactory.init must have initialised. Compression errors are thrown from
 * workInBackground and reported by PostAsyncTask after the work ends. The upload outcome instead
 * reaches onSuccess or onFailure straight from the UploadsImage callbacks.
 */
package coms.xiaodao.qiniu.task;

import com.qiniu.android.http.ResponseInfo;
import com.fenvavex.qiniu.image.ImageIdUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.fenvavex.qiniu.image.UploadsImage;

import coms.xiaodao.qiniu.impl.ImageUploaderImpl;
import coms.xiaodao.qiniu.inter.ImageUploader;
import coms.xiaodao.qiniu.observer.PostAsyncTask;
import com.torvefen.xiaodaow.helper.observer.TaskException;

public class PostImageTask extends PostAsyncTask<String, Void, String> {


    private ImageUploader mImageUploader = new ImageUploaderImpl();

    @Override
    public String workInBackground(String... params) throws TaskException {
        // Only the first parameter is read, so the task needs at least one image location.
        byte[] data = mImageUploader.compressor(params[0]);
        // The storage key is derived from the compressed bytes themselves.
        String key = ImageIdUtils.getImageKey(data);
        UploadsImage.getInstance().uploadImage(data, key, new UploadsImage.UploadComplete() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(ImageInfo url) {
                // A null ImageInfo counts as an upload failure and gets the same "-4" code as an
                // error.
                if (url != null) {
                    PostImageTask.this.onSuccess(url.getPicUrl());
                }else {
                    PostImageTask.this.onFailure(new TaskException("-4", "上传失败"));
                }
            }

            @Override
            public void onError(ResponseInfo e) {
                PostImageTask.this.onFailure(new TaskException("-4", "上传失败"));
            }

            @Override
            public void onCancel() {
                // A cancelled upload is reported through onFailure with code "0", not through a
                // separate cancel callback.
                PostImageTask.this.onFailure(new TaskException("0", "上传取消"));
            }

        });

        // Returns null so that the base onPostExecute does not report success a second time; the
        // callbacks above carry the outcome.
        return null;
    }



}
