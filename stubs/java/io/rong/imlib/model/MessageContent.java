// Stands in for the RongCloud IM SDK (IMLib): the base of every message content type.
package io.rong.imlib.model;

/**
 * The body of a message. Each subclass carries an {@link io.rong.imlib.MessageTag} naming its type.
 */
public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
