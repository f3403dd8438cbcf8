package com.torvefen.xiaodaow.model.entry;

/**
 * One slide of the club page banner: its picture and the link it opens.
 */
public class ClubBannerEntry implements Entry {

    private String thumb;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
