/*
 * Ties each login channel to an int code and a name string: QQ is 3 "qq", WECHAT is 2 "weixin",
 * FENVAVEX is 1 "common".
 */
package com.torvefen.xiaodaow.model.entry;

public enum LoginType implements Entry {
    QQ(3, "qq"),
    WECHAT(2, "weixin"),
    FENVAVEX(1, "common");

    /**
     * These are package-private; code outside the package reads them through getType and
     * getTypeName.
     */
    final int type;
    final String typeName;

    LoginType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Overloads the built-in valueOf(String). Any code other than 2 or 3, including 0 and
     * negatives, maps to FENVAVEX.
     */
    static public LoginType valueOf(int type) {
        // For example, valueOf(2) returns WECHAT, while valueOf(7) falls through to default.
        switch (type) {
            case 2:
                return LoginType.WECHAT;
            case 3:
                return LoginType.QQ;
            case 1:
            default:
                return LoginType.FENVAVEX;
        }
    }
}
