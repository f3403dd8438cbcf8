package com.torvefen.xiaodaow.ui.widget.photosview.log;

/**
 * 日志接口：供PhotosViews库使用者实现自己的日志系统
 *
 * Different log levels interface.<br>
 * <ul>
 * <li>为{@link android.util.Log}提供的对应方法提供所有的签名
 * <li>现在仅仅需要{@link android.util.Log#v}，{@link android.util.Log#d}，{@link android.util.Log#i}，{@link android.util.Log#w}和{@link android.util.Log#e}
 * </ul>
 */
public interface Logger {

    /** @see android.util.Log#v(String, String) */
    int v(String tag, String msg);

    /** @see android.util.Log#v(String, String, Throwable) */
    int v(String tag, String msg, Throwable tr);

    /** @see android.util.Log#d(String, String) */
    int d(String tag, String msg);

    /** @see android.util.Log#d(String, String, Throwable) */
    int d(String tag, String msg, Throwable tr);

    /** @see android.util.Log#i(String, String) */
    int i(String tag, String msg);

    /** @see android.util.Log#i(String, String, Throwable) */
    int i(String tag, String msg, Throwable tr);

    /** @see android.util.Log#w(String, String) */
    int w(String tag, String msg);

    /** @see android.util.Log#w(String, String, Throwable) */
    int w(String tag, String msg, Throwable tr);

    /** @see android.util.Log#e(String, String) */
    int e(String tag, String msg);

    /** @see android.util.Log#e(String, String, Throwable) */
    int e(String tag, String msg, Throwable tr);

}
