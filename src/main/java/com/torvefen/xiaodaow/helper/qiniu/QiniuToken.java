package com.torvefen.xiaodaow.helper.qiniu;

/**
 * Supplies the upload token, the bucket name and the bucket's domain.
 */
public interface QiniuToken {

    /**
     * 返回token
     * @return
     */
    String getToken();

    /**
     * 返回存储空间
     * @return
     */
    String getBucket();

    /**
     * 返回存储空间域名
     * @return
     */
    String getDomain();
}
