/*
 * A plain holder for the content of a share. It has four strings, each with a setter that does no
 * checks, so any of them may be null until set. The underscore in web_url carries over into its
 * accessor names.
 */
package com.torvefen.xiaodaow.helper.share;

/**
 * What a share shows: title, summary, the page url and a thumbnail url.
 */
public class ShareEntry {

    private String title;
    private String summary;
    private String web_url;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
