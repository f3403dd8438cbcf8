/*
 * Builds image URLs by appending a '?imageView2/2/w/<width>' query at most once, or by removing
 * the 200-wide one; a null url throws NullPointerException.
 */
package com.torvefen.cms.utils;

public class BitmapLoadUtils {

    public static final int SMAIL_PHOTO_WIDTH = 200;

    public static final String SMAIL_PHOTO_SIZE = "?imageView2/2/w/" + SMAIL_PHOTO_WIDTH;


    /**
     * E.g. "a.jpg" becomes "a.jpg?imageView2/2/w/200" and back.
     */
    public static String getSmallPhotoUrl(String url) {
        return !url.contains(SMAIL_PHOTO_SIZE) ? url + SMAIL_PHOTO_SIZE : url;
    }

    public static String getBigPhotoUrl(String url) {
        return url.contains(SMAIL_PHOTO_SIZE) ? url.replace(SMAIL_PHOTO_SIZE, "") : url;
    }

    public static String getUserInfoUrl(String url, int width) {
        return !url.contains("?imageView2/2/w/" + width) ? url + "?imageView2/2/w/" + width : url;
    }
}
