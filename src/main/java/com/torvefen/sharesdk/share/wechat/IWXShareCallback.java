package com.torvefen.sharesdk.share.wechat;

/**
 * Told how a WeChat share ended.
 */
public interface IWXShareCallback {
    void onSuccess();

    void onCancel();

    void onFailure(Exception error);
}
