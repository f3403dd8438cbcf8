package com.torvefen.sharesdk.model;

/**
 * Plain holder for one share target's icon, name and shareType.
 */
public final class SharePlatform {
    public int icon;
    public String name;
    public int shareType;
    public SharePlatform(int icon, String name, int shareType) {
        this.icon = icon;
        this.name = name;
        this.shareType = shareType;
    }
    public SharePlatform() {
    }

}
