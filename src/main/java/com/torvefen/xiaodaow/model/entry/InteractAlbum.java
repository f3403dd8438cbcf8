package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

/**
 * A picture of a comment. Only url comes from the server; the size is read from the url and the
 * display size and preview index are set by the app.
 */
public class InteractAlbum {

    @SerializedName("url")
    public String url;

    public int width;

    public int height;

    public int newWidth;

    public int newHeight;

    public int index;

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

    public int getNewWidth() {
        return newWidth;
    }

    public void setNewWidth(int newWidth) {
        this.newWidth = newWidth;
    }

    public int getNewHeight() {
        return newHeight;
    }

    public void setNewHeight(int newHeight) {
        this.newHeight = newHeight;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
