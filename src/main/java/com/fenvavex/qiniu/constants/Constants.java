/*
 * Holds mutable static defaults for the image byte limit and maximum width and height.
 */
package com.fenvavex.qiniu.constants;

public abstract class Constants {
    /**
     * 图片上传模式
     */
    // 图片最大的限制大小
    public static float BITMAP_BYTES_LIMIT = 1024;
    // 图片默认的最大宽度
    public static int BITMAP_WIDTH = 1080;
    // 图片默认的最大高度
    public static int BITMAP_HEIGHT = 1920;
}
