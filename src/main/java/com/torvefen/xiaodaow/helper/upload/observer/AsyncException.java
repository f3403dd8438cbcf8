/*
 * Builds the upload module's TaskException values, each a new instance pairing a string code with
 * a message. The codes are "0" for cancel, "-1" for no network, "-2" for a bad url, "-3" for an
 * upload error and "-4" for a compression failure. ImageCompressImpl throws the "-4" one.
 */
package com.torvefen.xiaodaow.helper.upload.observer;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class AsyncException {
    /**
     * 上传取消
     *
     * @return
     */
    public static TaskException getCancelException() {
        return new TaskException("0", "上传取消");
    }

    /**
     * 无网络连接
     *
     * @return
     */
    public static TaskException getHostException() {
        // The message comes from the app's string resources through ResourceUtils, unlike the
        // others, which use fixed text.
        return new TaskException("-1", ResourceUtils.getString(R.string.xs_no_network));
    }

    /**
     * 错误的url
     *
     * @return
     */
    public static TaskException getUrlException() {
        return new TaskException("-2", "url不合法");
    }

    /**
     * 上传错误
     *
     * @return
     */
    public static TaskException getErrorException() {
        return new TaskException("-3", "上传错误");
    }

    /**
     * 压缩异常
     *
     * @return
     */
    public static TaskException getErrorCompreException() {
        return new TaskException("-4", "压缩异常");
    }
}
