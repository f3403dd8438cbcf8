package com.torvefen.sharesdk.model;

import com.torvefen.sharesdk.utils.Constants;

import java.io.Serializable;

/**
 * What to share and where. type: 1 WeChat friend, 2 WeChat moments, 3 QQ, 4 QZone. mediaType: 0 a
 * web page (title, description, url, thumbnail), 1 a picture (its path in thumbnail).
 */
public class SocialShareScene implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int MEDIA_TYPE_WEBPAGE = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;

    private int id;
    private int type;
    private int mediaType;
    private String title;
    private String desc;
    private String thumbnail;
    private String url;
    private String appName = Constants.APPNAME;

    /**
     * A web page; the platform (type) is chosen later.
     */
    public SocialShareScene(int id, String title, String desc, String thumbnail, String url) {
        this(id, 0, title, desc, thumbnail, url);
    }

    public SocialShareScene(int id, int type, String title, String desc, String thumbnail, String url) {
        this.id = id;
        this.type = type;
        this.mediaType = MEDIA_TYPE_WEBPAGE;
        this.title = title;
        this.desc = desc;
        this.thumbnail = thumbnail;
        this.url = url;
    }

    /**
     * A picture file shared to the platform of the given type.
     */
    public SocialShareScene(int type, String imagePath) {
        this.type = type;
        this.mediaType = MEDIA_TYPE_IMAGE;
        this.thumbnail = imagePath;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return "SocialShareScene{id=" + id + ", type=" + type + ", mediaType=" + mediaType + ", title='" + title
                + "', desc='" + desc + "', thumbnail='" + thumbnail + "', url='" + url + "', appName='" + appName + "'}";
    }
}
