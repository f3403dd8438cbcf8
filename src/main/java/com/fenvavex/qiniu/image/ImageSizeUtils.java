package com.fenvavex.qiniu.image;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.utils.StringUtils;

/**
 * 七牛图片大小获取
 */
public class ImageSizeUtils {
    public static final String DEFAULT_BASE = "?imageView2";
    public static final String DEFAULT_IMAGEVIEW_WIDTH = "/2/w/";
    public static final String DEFAULT_IMAGEVIEW_QUALITY = "/q/";
    public static final String DEFAULT_IMAGEVIEW_WEBP = "/format/webp";

    /**
     * 图片质量Logo
     **/
    public static final int IMG_LOGO_QUALITY = 100;
    /**
     * 图片质量List
     **/
    public static final int IMG_LIST_QUALITY = 100;
    /**
     * 图片质量Detail
     **/
    public static final int IMG_DETAIL_QUALITY = 100;
    /**
     * 图片质量原图
     **/
    public static final int IMG_ORIGIN_QUALITY = 100;
    /**
     * 图片宽度Logo
     **/
    public static final int IMG_LOGO_WIDTH = 200;
    /**
     * 图片宽度List
     **/
    public static final int IMG_LIST_WIDTH = 250;
    /**
     * 图片宽度Detail
     **/
    public static final int IMG_DETAIL_WIDTH = 500;
    /**
     * 图片宽度原图
     **/
    public static final int IMG_ORIGIN_WIDTH = 1000;


    /**
     * 获取7牛基础Url
     *
     * @param url 传入Url
     * @return 返回七牛基础Url ,无效返回原始的url
     */
    private static String getBaseUrl(String url) {
        // Every url, including one that already carries the webp suffix, loses its old query and
        // gets a fresh imageView2 prefix, so earlier parameters are replaced rather than stacked.
        return getSubUrl(url) + DEFAULT_BASE;
    }

    /**
     * 截取?之前的Url
     *
     * @param url 传入Url
     * @return 返回?之前的Url ,没有?返回原始的url
     */
    private static String getSubUrl(String url) {
        // 取？之前的字符，如果有？的话
        if (url.contains("?")) {
            int index = url.indexOf('?');
            // index > 0 leaves a url that starts with '?' unchanged.
            if (index > 0) {
                url = url.substring(0, index);
            }
        }
        return url;
    }

    /**
     * 判断是否为七牛URL
     *
     * @param url 传入Url
     * @return 是否
     */
    private static boolean isQiniuUrl(String url) {
        // Only emptiness is checked here; the caller also applies matcherUrl.
        if (StringUtils.isEmpty(url)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 获得指定宽度和质量的图片Url
     *
     * @param url     传入Url
     * @param width   输出宽度
     * @param quality 输出质量
     * @return 返回拥有新的宽高限定图片的url
     */
    private static String getWidthUrl(String url, int width, int quality) {

        // Example: "a.jpg?x=1" with width 200 and quality 100 becomes
        // "a.jpg?imageView2/2/w/200/q/100/format/webp". Urls that fail either check are returned
        // unchanged, including null.
        if (isQiniuUrl(url) && RegexUtils.matcherUrl(url)) {
            String basUrl = getBaseUrl(url);

            // Each parameter is appended only if its text is absent, so running an already
            // processed url through again adds nothing.
            if (!basUrl.contains(DEFAULT_IMAGEVIEW_WIDTH + width)) {
                basUrl += DEFAULT_IMAGEVIEW_WIDTH + width;
            }
            if (!basUrl.contains(DEFAULT_IMAGEVIEW_QUALITY + quality)) {
                basUrl += DEFAULT_IMAGEVIEW_QUALITY + quality;
            }
            if (!basUrl.contains(DEFAULT_IMAGEVIEW_WEBP)) {
                basUrl += DEFAULT_IMAGEVIEW_WEBP;
            }
            return basUrl;
        } else {
            return url;
        }

    }

    /**
     * 获得LOGO图片的大小Url
     *
     * @param url 传入Url
     * @return 返回拥有新的宽高限定图片的url
     */
    public static String getLogoUrl(String url) {
        return getWidthUrl(url, IMG_LOGO_WIDTH, IMG_LOGO_QUALITY);
    }

    /**
     * 获得LIST图片的大小Url
     *
     * @param url 传入Url
     * @return 返回拥有新的宽高限定图片的url
     */
    public static String getListUrl(String url) {
        return getWidthUrl(url, IMG_LIST_WIDTH, IMG_LIST_QUALITY);
    }

    /**
     * 获得DETAIL图片的大小Url
     *
     * @param url 传入Url
     * @return 返回拥有新的宽高限定图片的url
     */
    public static String getDetailUrl(String url) {
        return getWidthUrl(url, IMG_DETAIL_WIDTH, IMG_DETAIL_QUALITY);
    }

    /**
     * 获得ORIGIN图片的大小Url
     *
     * @param url 传入Url
     * @return 返回拥有新的宽高限定图片的url
     */
    public static String getOriginUrl(String url) {
        return getWidthUrl(url, IMG_ORIGIN_WIDTH, IMG_ORIGIN_QUALITY);
    }

    /**
     * 获得指定宽度图片的Url
     *
     * @param url  传入Url
     * @param size 输出宽度
     * @return 返回拥有新的宽高限定图片的url
     */
    public static String getAppointSize(String url, int size) {
        return getWidthUrl(url, size, IMG_ORIGIN_QUALITY);
    }

}
