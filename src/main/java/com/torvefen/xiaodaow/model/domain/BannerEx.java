package com.torvefen.xiaodaow.model.domain;

/**
 * One slide of the find page banner: its picture and the link it opens.
 */
public class BannerEx {

    private String thumb;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
