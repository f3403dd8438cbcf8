/*
 * Carries one log-in step as a type code plus a platform, with the token, user or exception field
 * filled to match the type. The token and failure factories set the type and its matching field
 * together. The plain constructor leaves all three payload fields null, as suits a cancel step.
 */
package com.torvefen.sharesdk.model;

/**
 * One step of a platform log-in. type: 0 a token, 1 the user, 2 a failure, 3 cancelled.
 * platform: 1 WeChat, 2 QQ.
 */
public class SsoResult {

    public static final int TYPE_TOKEN = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_FAILURE = 2;
    public static final int TYPE_CANCEL = 3;

    /**
     * Compare against the TYPE_ constants to know which getter to read.
     */
    private final int type;
    private final int platform;
    private SocialToken token;
    private SocialUser user;
    private Exception exception;

    public SsoResult(int type, int platform) {
        this.type = type;
        this.platform = platform;
    }

    public static SsoResult token(int platform, SocialToken token) {
        SsoResult result = new SsoResult(TYPE_TOKEN, platform);
        result.token = token;
        return result;
    }

    public static SsoResult failure(int platform, Exception exception) {
        SsoResult result = new SsoResult(TYPE_FAILURE, platform);
        result.exception = exception;
        return result;
    }

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public SocialToken getToken() {
        return token;
    }

    public SocialUser getUser() {
        return user;
    }

    public Exception getException() {
        return exception;
    }
}
