/*
 * Holds one process-wide configuration that supplies the image compressor. getConfig creates it
 * lazily under a lock on first call, and the compressor stays DefaultImageCompressor until
 * replaced.
 */
package com.fenvavex.qiniu;

import com.fenvavex.qiniu.impl.DefaultImageCompressor;
import com.fenvavex.qiniu.inter.ImageCompressor;

/**
 * Configuration for some pre-defined actions
 */
public final class CommConfig {

    private final String TAG = CommConfig.class.getSimpleName();

    private static CommConfig mConfig;

    private static final Object mLock = new Object();

    private ImageCompressor mImageCompressor;

	private CommConfig() {
        mImageCompressor = new DefaultImageCompressor();
	}

	public static CommConfig getConfig() {
		synchronized (mLock) {
			if (mConfig == null) {
				mConfig = new CommConfig();
			}
		}
		return mConfig;
	}

    /**
     * 设置图片压缩器,默认使用DefaultImageCompressor
     * @param compressor 图片压缩器
     */
    public void setImageCompressor(ImageCompressor compressor) {
        // Null is ignored, so together with the constructor default getImageCompressor never
        // returns null.
        if(compressor != null) {
            mImageCompressor = compressor;
        }
    }

    public ImageCompressor getImageCompressor() {
        return  mImageCompressor;
    }

}
