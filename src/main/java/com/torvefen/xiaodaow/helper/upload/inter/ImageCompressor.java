package com.torvefen.xiaodaow.helper.upload.inter;

import com.torvefen.xiaodaow.helper.observer.TaskException;

/**
 * Turns an image path into compressed bytes; the one-argument form uses the default size bound
 * from Constants.
 */
public interface ImageCompressor {
    /**
     * 压缩图片
     *
     * @param imgPathList
     * @return
     * @throws TaskException
     */
    byte[] compressor(String imgPathList) throws TaskException;

    /**
     * 压缩图片
     *
     * @param imgPathList
     * @param maxWidth
     * @param maxHeight
     * @return
     * @throws TaskException
     */
    byte[] compressor(String imgPathList, int maxWidth, int maxHeight) throws TaskException;
}
