/*
 * Holds mutable static limits for image compression: a byte limit and a 1080 by 1920 size.
 */
package com.torvefen.xiaodaow.helper.upload.constants;

public abstract class Constants {

    // 图片压缩参数
    public static float BITMAP_BYTES_LIMIT = 1024;
    public static int BITMAP_WIDTH = 1080;
    public static int BITMAP_HEIGHT = 1920;

}
