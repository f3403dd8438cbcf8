/*
 * Rewrites an image url into a Qiniu imageView2 processing url for a chosen width, always at
 * quality 100, in WebP format with interlacing. getWidthUrl does all the work. The url must be
 * non-empty and pass RegexUtils.matcherUrl, otherwise it is returned unchanged. The query is then
 * dropped, "?imageView2" is appended, and the width, quality, format and interlace segments are
 * added in that order. The public getters differ only in the width they pass.
 */
package com.torvefen.xiaodaow.helper.qiniu;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.StringUtils;

/**
 * 简述：创建七牛URL的工具类
 */
public class ImageSizeUtils {

    /**默认七牛图片裁剪*/
    public static final String DEFAULT_BASE = "?imageView2";
    /**默认七牛图片按宽度裁剪*/
    public static final String DEFAULT_IMAGEVIEW_WIDTH = "/2/w/";
    /**默认七牛图片按质量裁剪*/
    public static final String DEFAULT_IMAGEVIEW_QUALITY = "/q/";
    /**采用webp格式*/
    public static final String DEFAULT_IMAGEVIEW_WEBP = "/format/webp";
    /**渐进显示*/
    public static final String DEFAULT_IMAGEVIEW_INTERLACE = "/interlace/1";

    /**默认的图片logo宽度*/
    public static final int IMG_LOGO_WIDTH = 200;
    /**默认的图片logo质量*/
    public static final int IMG_LOGO_QUALITY = 100;
    /**默认的图片列表宽度*/
    public static final int IMG_LIST_WIDTH = 250;
    /**默认的图片列表质量*/
    public static final int IMG_LIST_QUALITY = 100;
    /**默认的图片详情宽度*/
    public static final int IMG_DETAIL_WIDTH = 500;
    /**默认的图片详情质量*/
    public static final int IMG_DETAIL_QUALITY = 100;
    /**默认的图片源文件宽度*/
    public static final int IMG_ORIGIN_WIDTH = 1080;
    /**默认的图片源文件质量*/
    public static final int IMG_ORIGIN_QUALITY = 100;


    /**
     * Every url has its query dropped and ?imageView2 appended, so the parameters of an already
     * processed url are replaced rather than stacked.
     */
    private static String getBaseUrl(String url) {
        return getSubUrl(url) + ImageSizeUtils.DEFAULT_BASE;
    }

    private static String getSubUrl(String url) {
        // Cuts at the first '?'. The end > 0 test keeps a url that begins with '?' whole, so "?a"
        // stays "?a".
        if (url.contains("?")) {
            int end = url.indexOf('?');
            if (end > 0) {
                url = url.substring(0, end);
            }
        }
        return url;
    }

    private static boolean isQiniuUrl(String url) {
        // Only tests that url is non-empty; the host is not compared.
        return !StringUtils.isEmpty(url);
    }

    private static String getWidthUrl(String url, int width, int quality) {
        // Example: ".../a.jpg?x=1" passed through getListUrl becomes
        // ".../a.jpg?imageView2/2/w/250/q/100/format/webp/interlace/1".
        if (isQiniuUrl(url) && RegexUtils.matcherUrl(url)) {
            url = getBaseUrl(url);
            // The query has just been replaced, so these contains checks skip a segment only when
            // the path itself already holds that text.
            if (!url.contains(ImageSizeUtils.DEFAULT_IMAGEVIEW_WIDTH + width)) {
                url = url + ImageSizeUtils.DEFAULT_IMAGEVIEW_WIDTH + width;
            }
            if (!url.contains(ImageSizeUtils.DEFAULT_IMAGEVIEW_QUALITY + quality)) {
                url = url + ImageSizeUtils.DEFAULT_IMAGEVIEW_QUALITY + quality;
            }
            if (!url.contains(ImageSizeUtils.DEFAULT_IMAGEVIEW_WEBP)) {
                url = url + ImageSizeUtils.DEFAULT_IMAGEVIEW_WEBP;
            }
            if (!url.contains(ImageSizeUtils.DEFAULT_IMAGEVIEW_INTERLACE)) {
                url = url + ImageSizeUtils.DEFAULT_IMAGEVIEW_INTERLACE;
            }
        }
        return url;
    }

    public static String getLogoUrl(String url) {
        return getWidthUrl(url, IMG_LOGO_WIDTH, IMG_LOGO_QUALITY);
    }

    public static String getListUrl(String url) {
        return getWidthUrl(url, IMG_LIST_WIDTH, IMG_LIST_QUALITY);
    }

    public static String getDetailUrl(String url) {
        return getWidthUrl(url, IMG_DETAIL_WIDTH, IMG_DETAIL_QUALITY);
    }

    public static String getOriginUrl(String url) {
        return getWidthUrl(url, IMG_ORIGIN_WIDTH, IMG_ORIGIN_QUALITY);
    }

    public static String getAppointSize(String url, int width) {
        // Caller-chosen width with the list quality, 100.
        return getWidthUrl(url, width, ImageSizeUtils.IMG_LIST_QUALITY);
    }
}
