package com.torvefen.xiaodaow.newmodel.entry;

/**
 * A picture found in a status's html, by the url of its full-size image.
 */
public class PreviewImageInfo {

    private String bigImageUrl;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
