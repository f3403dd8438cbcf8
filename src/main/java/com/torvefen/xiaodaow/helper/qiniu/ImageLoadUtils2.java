/*
 * Builds sized WebP variants of image URLs on one host for logo, list, detail and full-size
 * display, each with a set quality. Every public method passes its own width and quality pair to
 * getWidthUrl. That method leaves other URLs unchanged and otherwise appends the imageView2
 * marker, then width, quality and format segments, each only if absent. Unlike ImageLoadUtils, the
 * marker joins an existing query with "&".
 */
package com.torvefen.xiaodaow.helper.qiniu;

import com.torvefen.library.utils.StringUtils;

public class ImageLoadUtils2 {

    public static final String DEFAULT_BASE = "?imageView2";
    public static final String DEFAULT_IMAGEVIEW_WIDTH = "/2/w/";
    public static final String DEFAULT_IMAGEVIEW_QUALITY = "/q/";
    public static final String DEFAULT_IMAGEVIEW_WEBP = "/format/webp";

    public static final int IMG_LIST_QUALITY = 90;
    public static final int IMG_ORIGIN_QUALITY = 100;
    public static final int IMG_LOGO_QUALITY = 100;
    public static final int IMG_DETAIL_QUALITY = 100;

    public static final int IMG_LIST_WIDTH = 360;
    public static final int IMG_ORIGIN_WIDTH = 1000;
    public static final int IMG_LOGO_WIDTH = 200;
    public static final int IMG_DETAIL_WIDTH = 400;

    //获得基本的url
    private static String getBaseUrl(String url) {
        // An existing imageView2 marker is kept; any other query gets the marker as a further parameter.
        if (url.contains(DEFAULT_BASE) || url.contains("&imageView2")) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&imageView2";
        }
        return url + DEFAULT_BASE;
    }

    /**
     * 判断是不是七牛的url
     */
    private static boolean isQiniuUrl(String url) {
        return !StringUtils.isEmpty(url)
                && url.contains("http://image.example/");
    }

    /**
     * 获取指定宽度的 url（默认格式是 webp）
     * @param width 宽度
     * @param quality 质量
     */
    private static String getWidthUrl(String url, int width, int quality) {
        if (isQiniuUrl(url)) {
            url = getBaseUrl(url);
            if (!url.contains(DEFAULT_IMAGEVIEW_WIDTH + width)) {
                url += DEFAULT_IMAGEVIEW_WIDTH + width;
            }
            // Because of these presence checks, passing back in a URL already built with the same
            // width and quality appends nothing.
            if (!url.contains(DEFAULT_IMAGEVIEW_QUALITY + quality)) {
                url += DEFAULT_IMAGEVIEW_QUALITY + quality;
            }
            if (!url.contains(DEFAULT_IMAGEVIEW_WEBP)) {
                url += DEFAULT_IMAGEVIEW_WEBP;
            }
        }
        return url;
    }

    /**
     * 获取 Logo 的 URL
     */
    public static String getLogoUrl(String url) {
        return getWidthUrl(url, IMG_LOGO_WIDTH, IMG_LOGO_QUALITY);
    }

    /**
     * 获取 List 列表 的 URL
     */
    public static String getListUrl(String url) {
        return getWidthUrl(url, IMG_LIST_WIDTH, IMG_LIST_QUALITY);
    }

    /**
     * 获取 详情页的 URL
     */
    public static String getDetailUrl(String url) {
        return getWidthUrl(url, IMG_DETAIL_WIDTH, IMG_DETAIL_QUALITY);
    }

    /**
     * 获取原图 URL
     */
    public static String getOriginUrl(String url) {
        return getWidthUrl(url, IMG_ORIGIN_WIDTH, IMG_ORIGIN_QUALITY);
    }
}
