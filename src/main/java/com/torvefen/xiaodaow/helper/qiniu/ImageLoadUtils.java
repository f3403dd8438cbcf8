/*
 * Rewrites image URLs on one host by adding or removing an imageView2 processing query; URLs that
 * are empty or lack that host prefix come back as given. The sizing methods first ensure the
 * "?imageView2" marker, then append a "/2/w/<width>" segment only when that text is not already
 * present, so calling them again on their own output adds nothing. getOriginalUrl strips
 * everything from the marker onward.
 */
package com.torvefen.xiaodaow.helper.qiniu;

import com.torvefen.library.utils.StringUtils;

public class ImageLoadUtils {
    public static final String DEFAULT_BASE = "?imageView2";
    public static final String DEFAULT_IMAGEVIEW_WIDTH = "/2/w/";
    public static final String DEFAULT_IMAGEVIEW_WEBP = "/2/format/webp";

    public static final int SMAIL_LOGO_WIDTH = 200;
    public static final int RONG_LOGO_WIDTH = 100;

    //获得基本的url
    private static String getBaseUrl(String url) {
        if (!url.contains(DEFAULT_BASE)) {
            url = url + DEFAULT_BASE;
        }
        return url;
    }

    /**
     * 判断是不是七牛的url
     */
    private static boolean isQiniuUrl(String url) {
        return !StringUtils.isEmpty(url)
                && url.contains("http://image.example/");
    }

    //去掉处理参数，获得原图
    public static String getOriginalUrl(String url) {
        if (isQiniuUrl(url)) {
            if (url.contains(DEFAULT_BASE)) {
                int start = url.indexOf(DEFAULT_BASE);
                String sub = url.substring(start, url.length());
                url = url.replace(sub, "");
            }
        }
        return url;
    }

    public static String getWebpUrl(String url) {
        return url;
    }

    /**
     * 返回小logo的url
     */
    public static String getSmallLogoUrl(String url) {
        if (isQiniuUrl(url)) {
            url = getBaseUrl(url);
            if (!url.contains(DEFAULT_IMAGEVIEW_WIDTH + SMAIL_LOGO_WIDTH)) {
                url += DEFAULT_IMAGEVIEW_WIDTH + SMAIL_LOGO_WIDTH;
            }
        }
        return url;
    }

    public static String getRongInfoUrl(String url) {
        if (isQiniuUrl(url)) {
            url = getBaseUrl(url);
            if (!url.contains(DEFAULT_IMAGEVIEW_WIDTH + RONG_LOGO_WIDTH)) {
                url += DEFAULT_IMAGEVIEW_WIDTH + RONG_LOGO_WIDTH;
            }
        }
        return url;
    }

    public static String getAppointSize(String url, int widht) {
        if (isQiniuUrl(url)) {
            url = getBaseUrl(url);
            if (!url.contains(DEFAULT_IMAGEVIEW_WIDTH + widht)) {
                url += DEFAULT_IMAGEVIEW_WIDTH + widht;
            }
        }
        return url;
    }
}
