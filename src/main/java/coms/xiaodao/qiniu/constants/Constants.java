/*
 * Mutable static limits on decoded image width, height and compressed size.
 */
package coms.xiaodao.qiniu.constants;

public abstract class Constants {

    public static float BITMAP_BYTES_LIMIT = 1024;

    public static int BITMAP_WIDTH = 1080;
    public static int BITMAP_HEIGHT = 1920;

}
