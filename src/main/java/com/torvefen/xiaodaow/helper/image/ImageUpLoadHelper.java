/*
 * Runs a two-stage pipeline: images are first compressed through the ImageCompress singleton, and
 * once compression completes the resulting list goes to the QiniuUpload singleton with the
 * caller's callback. The two startUpload overloads differ only in taking one image or a list.
 * Compression errors and cancellations are forwarded to the caller and then cancelUpload stops
 * both stages.
 */
package com.torvefen.xiaodaow.helper.image;

import android.content.Context;

import com.qiniu.android.http.ResponseInfo;
import com.torvefen.xiaodaow.helper.image.compress.ImageCompress;
import com.torvefen.xiaodaow.helper.qiniu.Images;
import com.torvefen.xiaodaow.helper.qiniu.QiniuUpload;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

/**
 * 上传图片
 */
public class ImageUpLoadHelper {
  private static ImageUpLoadHelper mInstance = null;
  /**
   * Created lazily on the first call and shared afterwards.
   */
  public static ImageUpLoadHelper getInstance(){
    if(mInstance == null){
      mInstance = new ImageUpLoadHelper();
    }
    return mInstance;
  }

  /**
   * The image passes through ImageUrlUtils.getUpLoadUrl before compression starts.
   */
  public void startUpload(final Context context,final Images filePath, final QiniuUpload.ImageComplete mImageComplete){
    //开始压缩
    ImageCompress.getInstance().startCompress(context, ImageUrlUtils.getUpLoadUrl(filePath), new ImageCompress.ImageComplete() {
      @Override
      public void onStart() {
        if (mImageComplete != null) {
          mImageComplete.onStart();
        }
      }

      @Override
      public void onComplete(List<Images> info,long time) {
        // Without a callback, compression still runs but the upload is never started.
        if (mImageComplete != null) {
          XLog.e("开始上传图片","" + info.size());
          QiniuUpload.getInstance().startUpload(info,mImageComplete);
        }
      }

      @Override
      public void onError(ResponseInfo info) {
        if (mImageComplete != null) {
          mImageComplete.onError(info);
          // Cancellation follows the caller's notification and happens only when a callback
          // exists.
          cancelUpload();
        }

      }

      @Override
      public void onCancel() {
        if (mImageComplete != null) {
          mImageComplete.onCancel();
          cancelUpload();
        }
      }
    });
  }

  /**
   * List overload with the same flow, so results reach QiniuUpload in ImageCompress's reordered
   * order.
   */
  public void startUpload(final Context context,final List<Images> filePath, final QiniuUpload.ImageComplete mImageComplete){
    //开始压缩
    ImageCompress.getInstance().startCompress(context, ImageUrlUtils.getUpLoadUrl(filePath), new ImageCompress.ImageComplete() {
      @Override
      public void onStart() {
        if (mImageComplete != null) {
          mImageComplete.onStart();
        }
      }

      @Override
      public void onComplete(List<Images> info,long time) {
        if (mImageComplete != null) {
          XLog.e("开始上传图片","" + info.size());
          QiniuUpload.getInstance().startUpload(info,mImageComplete);
        }
      }

      @Override
      public void onError(ResponseInfo info) {
        if (mImageComplete != null) {
          mImageComplete.onError(info);
          cancelUpload();
        }

      }

      @Override
      public void onCancel() {
        if (mImageComplete != null) {
          mImageComplete.onCancel();
          cancelUpload();
        }
      }
    });
  }

  /**
   * Stops whichever stage is running by cancelling both.
   */
  public void cancelUpload(){
    //取消图片压缩
    ImageCompress.getInstance().cancelImage();
    //取消上传
    QiniuUpload.getInstance().cancelledUpload();
  }
}
