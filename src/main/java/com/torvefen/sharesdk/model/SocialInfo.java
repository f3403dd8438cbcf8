package com.torvefen.sharesdk.model;

/**
 * The app ids a share or log-in goes out with.
 */
public class SocialInfo {

    private final String wxAppId;
    private final String qqAppId;

    public SocialInfo(String wxAppId, String qqAppId) {
        this.wxAppId = wxAppId;
        this.qqAppId = qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }
}
