/*
 * Compresses one or more images in parallel on AsyncTask's thread pool. Each task shrinks an image
 * to fit 1080 wide and 2048 high, re-encodes it as JPEG toward 100 KB in a temp file, and replaces
 * the Images url with that path. Results gather in mInfo, and once its size matches the task
 * count, onComplete receives them reordered to input order by index. Each startCompress first
 * calls ImageInit, which cancels the previous batch's tasks and resets the shared lists and start
 * time. cancelImage sets a flag so that tasks finishing afterwards report onCancel.
 */
package com.torvefen.xiaodaow.helper.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.qiniu.android.http.ResponseInfo;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.helper.qiniu.Images;
import com.torvefen.xiaodaow.utils.ImageUtils;
import com.torvefen.xiaodaow.utils.StorageUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 正式开始压缩
 */
public class ImageCompress {

	/**
	 * 102400 bytes is 100 × 1024.
	 */
	public static final long MAX_LENGTH = 102400;//图片大小限制(100kb)
	public static final int MAX_WIDTH = 1080;//图片宽限制
	public static final int MAX_HEIGHT = 2048;//图片高限制
	/**
	 * Passed as the height to isCompressWH, where 0 turns that extra limit off.
	 */
	public static final int defaultSize = 0;//默认不设置

	private static ImageCompress mInstance = null;

	public static ImageCompress getInstance(){
		if (mInstance == null) {
			mInstance = new ImageCompress();
		}
		return mInstance;
	}

	//图片压缩
	private List<CompressAsyncTask> mCompressTask;
	/**
	 * mData keeps input order for getArrayList; mInfo collects results in completion order.
	 */
	private List<Images> mData;
	private List<Images> mInfo;
	private Context mContext;
	private ImageComplete mImageComplete = null;

	/**
	 * Start time used for the elapsed milliseconds passed to onComplete.
	 */
	private long mCompressTime;

	/**
	 * Must run before each batch; cancelling running tasks keeps the old batch's results out of
	 * the new counts.
	 */
	public void ImageInit(){
		if (mData == null) {
			mData = new ArrayList<>();
		}
		if (mInfo == null) {
			mInfo = new ArrayList<>();
		}
		if (mCompressTask == null) {
			mCompressTask = new ArrayList<>();
		}
		//清空图片
		mData.clear();
		//清空结果
		mInfo.clear();
		//清空压缩
		cancelTask();
		mCompressTask.clear();
		//记录初始化的时间
		mCompressTime = System.currentTimeMillis();
	}

	public void startCompress(Context context, final Images filePath, ImageComplete mImageComplete)  {
		ImageInit();
		this.mImageComplete = mImageComplete;
		mContext = context;
		// Even one image registers one task, so the count check finishes after its single result.
		mData.add(filePath);
		if (mImageComplete != null) {
			isCancelled = false;
			mImageComplete.onStart();
		}
		CompressAsyncTask task = new CompressAsyncTask();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath);
		mCompressTask.add(task);
	}

	public void startCompress(Context context, final List<Images> filePath,ImageComplete mImageComplete)  {
		ImageInit();
		this.mImageComplete = mImageComplete;
		mContext = context;
		// mData becomes the caller's own list, and getArrayList orders the output by it.
		mData = filePath;
		XLog.e("开始压缩图片",mData.size()  + " ");
		// 监听事件，开始压缩图片
		if (mImageComplete != null) {
			isCancelled = false;
			mImageComplete.onStart();
		}
		//进入压缩模式
		mCompressTask.clear();
		// Each image gets its own task, so completion order can differ from input order.
		for (final Images file : filePath) {
			CompressAsyncTask task = new CompressAsyncTask();
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
			mCompressTask.add(task);
		}
		// An empty list creates no tasks, so onComplete fires at once with an empty list.
		if (mCompressTask.isEmpty() && mImageComplete != null) {
			mImageComplete.onComplete(getArrayList(mInfo), System.currentTimeMillis() - mCompressTime);
		}
	}

	private boolean isCancelled = false;
	public void cancelImage(){
		isCancelled = true;
		cancelTask();
	}

	/**
	 * cancel(true) may interrupt running work, and a cancelled AsyncTask calls onCancelled instead
	 * of onPostExecute.
	 */
	public void cancelTask(){
		if (!ArrayUtils.isEmpty(mCompressTask)) {
			for (CompressAsyncTask asyncTask : mCompressTask) {
				if (asyncTask != null) {
					asyncTask.cancel(true);
				}
			}
			mCompressTask.clear();
		}
	}

	private class CompressAsyncTask extends AsyncTask<Images, Void, Images> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Images doInBackground(Images... strings) {
			try {
				Images images = strings[0];
				String result = images.url;
				result = CompressWidth(mContext , result, MAX_WIDTH);
				images.setUrl(result);
				return images;
			}catch (Exception e){
				if (mImageComplete != null) {
					mImageComplete.onError(null);
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Images result){
			super.onPostExecute(result);
			if (result == null) {
				if (mImageComplete != null) {
					mImageComplete.onError(null);
					//释放掉所有压缩的图片
					cancelTask();
				}
			}
			// After cancelImage, each task that finishes reports onCancel instead of adding its
			// result.
			if (isCancelled && mImageComplete != null) {
				mImageComplete.onCancel();
			}else {
				synchronized (this) {
					mInfo.add(result);
					//全部压缩完毕
					if (mInfo.size() == mCompressTask.size()) {
						if (mImageComplete != null) {
							long second = System.currentTimeMillis() - mCompressTime;
							XLog.e("全部压缩完毕,耗时:" ,second  + "豪秒");
							mImageComplete.onComplete(getArrayList(mInfo),second);
						}
					}
				}
			}

		}

	}
	//需要重新排序
	public List<Images> getArrayList(List<Images> list){
		// For each input index in mData order, every result with that index is copied. Inputs with
		// indices 2, 0, 1 and results arriving as 0, 1, 2 give 2, 0, 1.
		List<Images> temp = new ArrayList<>();
		for (int i=0 ; i<mData.size() ; i++ ) {
			int index = mData.get(i).getIndex();
			for (int j=0 ; j<list.size() ;j++) {
				if (index == list.get(j).getIndex()) {
					temp.add(list.get(j));
				}
			}
		}
		return temp;
	}

	/**
	 * 传入原始图片信息，准入压缩到指定宽度
	 * @param src 原图路径
	 * @return 压缩后的图片路径,失败时返回原路径
	 */
	public static String CompressWidth(Context context, String src, long widthpx) {
		try {
			float srcWidth = ImageUtils.getImageWidth(src);
			float srcHeight = ImageUtils.getImageHeight(src);
			//其先对图片进行尺寸解析，对输入图片大小进行适当的解析成都
			Bitmap btm = ImageUtils.getBitmap(src, (int) srcWidth * 2 / MAX_WIDTH);
			if (btm != null) {
				//是否对图片进行缩小压缩尺寸
				boolean isWHZip = isCompressWH(src, widthpx, defaultSize, MAX_WIDTH, MAX_HEIGHT);
				if (isWHZip) {
					// Worked example: a 3000x9000 decoded bitmap with widthpx 1080 gives zoom 2.78. Then
					// 9000/2.78 is about 3240, which exceeds 2048, so zoom becomes 9000/2048,
					// about 4.39.
					float zoomsize = (float) btm.getWidth() / widthpx;
					//进行高度过大方面的缩放判断
					if ((long)(btm.getHeight() / zoomsize) > MAX_HEIGHT) {
						//重新计算缩放度数
						zoomsize = (float) btm.getHeight() / MAX_HEIGHT;
					}
					btm = compressWH(btm, zoomsize);
				}

				// Re-encodes when the file exceeds 100 KB or the bitmap was resized; otherwise the
				// original path is returned.
				if (isCompressSize(src, MAX_LENGTH) || isWHZip) {
					src = compressSize(context, btm, MAX_LENGTH);
				}
			}
		}catch (Exception e){

		}
		// Any exception along the way leaves src as the original path.
		return src;
	}

	/**
	 * @param src，源图片指定为filepath
	 * @param width 指定宽度,0为不限制
	 * @param height 指定高度,0为不限制
	 * @return 是否需要进行尺寸压缩
	 */
	private static boolean isCompressWH(String src, long width, long height, long max_widTh, long max_height){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, opt);
		return (opt.outWidth > max_widTh) ||(opt.outHeight > max_height) ||
				(opt.outWidth > width) && (width != 0) || (opt.outHeight > height) && (height != 0);
	}

	/**
	 * @param src，源图片指定为filepath
	 * @param max_length  100kb
	 * @return 是否需要进行大小压缩
	 */
	private static boolean isCompressSize(String src, long max_length){
		// A missing file has length 0, so it never needs size compression.
		File file = new File(src);
		long length = file.length();
		return length > max_length;
	}

	private static Bitmap compressWH(Bitmap bit, float zoomsize){
		float zoom;
		// A zoom of 0 counts as 1, and zoom below 1 returns the bitmap unchanged, so images are
		// never enlarged; zoom 2 turns 3000x1500 into 1500x750.
		if (zoomsize == 0) {
			zoom = 1;
		}else {
			zoom = zoomsize;
		}
		if (zoom < 1) {
			return bit;
		}
		Bitmap result = Bitmap.createBitmap((int)(bit.getWidth() / zoom),
				(int)(bit.getHeight() / zoom), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Rect rect = new Rect(0, 0, (int)(bit.getWidth() / zoom),
				(int)(bit.getHeight() / zoom));
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
		canvas.drawBitmap(bit, null, rect, null);
		// The input bitmap is recycled, so callers must use only the returned one.
		bit.recycle();
		return result;
	}

	/**
	 * 逐步降低质量直到不超过maxlen,写入临时文件并返回其路径
	 */
	private static String compressSize(Context context,Bitmap bitmap, long maxlen){
		// Each pass lowers quality by 10 and the lowest tried is 10; if the bytes still exceed
		// maxlen, the quality-10 encoding is written anyway.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		File file = StorageUtils.getTempFile(context);
		int comp = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, comp, baos);
		while (baos.toByteArray().length > maxlen) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, comp, baos);
			comp -= 10;
			if (comp == 0) {
				break;
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);

			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A write failure becomes a RuntimeException, which CompressWidth catches and answers
			// by returning the original path.
			throw new RuntimeException(e);
		} finally {
			try {
				baos.close();
				if (fos != null) {
					fos.close();
				}
				// The bitmap is recycled whether or not the write succeeded.
				bitmap.recycle();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}


	/**
	 * Writes a quality-100 JPEG named by the current milliseconds into CacheDir. It returns null
	 * if the directory is missing, and still returns the File when the write fails.
	 */
	public static File WriteBitmap(Bitmap Btm, File CacheDir) {
		File file = null;
		if (CacheDir == null || !CacheDir.isDirectory()) {
			return file;
		}

		file = new File(CacheDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Btm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);

			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	//结果返回
	public interface ImageComplete{
		void onStart();//开始压缩
		void onComplete(List<Images> info,long time);//压缩完毕,返回结构和压缩时间
		void onError(ResponseInfo info);//压缩失败
		void onCancel();//压缩取消
	}
}
