/*
 * Holds an int icon, a display name and a target for one share option; the three-argument
 * constructors set either the integer shareType or a SHARE_MEDIA, leaving the other at 0 or null.
 */
package com.torvefen.sharesdk.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class SharePlatform {
    public int icon;
    public String name;
    public int shareType;
    public SHARE_MEDIA shareMedia;
    public SharePlatform(int icon, String name, int shareType) {
        this.icon = icon;
        this.name = name;
        this.shareType = shareType;
    }
    public SharePlatform(int icon, String name, SHARE_MEDIA shareMedia) {
        this.icon = icon;
        this.name = name;
        this.shareMedia = shareMedia;
    }
    public SharePlatform() {
    }

}
