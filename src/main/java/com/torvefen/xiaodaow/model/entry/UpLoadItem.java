package com.torvefen.xiaodaow.model.entry;

public class UpLoadItem {
    public UpLoadItem(String thumbUrl, String url) {
        this.thumbUrl = thumbUrl;
        this.url = url;
    }
    public String thumbUrl;
    public String  url;

}
