package com.torvefen.xiaodaow.helper.qiniu;

/**
 * One image to compress and upload: its local url, its position in the caller's list and, once
 * known, its image key.
 */
public class Images {

    public String url;
    private int index;
    private String imageId;

    public Images(String url, int index) {
        this.url = url;
        this.index = index;
    }

    /**
     * The image of a single path, at position 0.
     */
    public static Images getFirstImages(String url) {
        return new Images(url, 0);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
