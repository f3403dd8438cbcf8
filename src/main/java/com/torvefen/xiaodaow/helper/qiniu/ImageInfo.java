package com.torvefen.xiaodaow.helper.qiniu;

/**
 * What an image key encodes (width, height, size in bytes, type flag such as 'j' or 'p'), the key
 * itself and the domain it is served from.
 */
public class ImageInfo {

    private int width;
    private int height;
    private long size;
    private char type;
    private String key;
    private String baseUrl;
    private int index;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPicUrl() {
        return baseUrl + key;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * True when the image could not be measured or typed, so no key can be made from it.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0 || size <= 0 || type == '\0';
    }
}
