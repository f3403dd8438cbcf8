package com.torvefen.xiaodaow.model.entry;

/**
 * A photo of an editable album: url is what is shown, path the local file or remote key sent back.
 */
public class DragsPhoto implements Entry {

    public String url;
    public String path;

    public DragsPhoto(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
