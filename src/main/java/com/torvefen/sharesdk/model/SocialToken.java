package com.torvefen.sharesdk.model;

/**
 * The token a platform log-in gives: access token, refresh token, the user's open id and (WeChat)
 * union id.
 */
public class SocialToken {

    private final String token;
    private final String refreshToken;
    private final String openId;
    private final String unionid;

    public SocialToken(String token, String refreshToken, String openId, String unionid) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.openId = openId;
        this.unionid = unionid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionid() {
        return unionid;
    }

    @Override
    public String toString() {
        return "SocialToken{openId='" + openId + "', unionid='" + unionid + "'}";
    }
}
