/*
 * Supplies the upload token and the domain prefixed to uploaded keys.
 */
package com.fenvavex.qiniu.image;

public interface QiniuToken {
    public String getToken();

    public String getBucket();

    public String getDomain();

}
