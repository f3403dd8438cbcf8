/*
 * Builds and parses 20-character image ids and detects image formats. All methods are static and
 * share no state. An id joins RadixUtil.convert output for width (3 base-36 digits), height (3),
 * byte size (5) and the current time in milliseconds (8), followed by a one-letter type flag. The
 * parsers cut those fixed slices back out and reject any id whose length is not 20. Image details
 * come from a file path or a byte array: BitmapFactory reads only the bounds, and the flag is the
 * first letter of the MIME subtype found by comparing leading magic bytes. The url helpers remove
 * the storage domain and parse what is left as an id.
 */
package com.torvefen.xiaodaow.helper.qiniu;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.torvefen.xiaodaow.utils.QiliuUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 简述：id = 图片宽度[36进制三位]+图片高度[36进制三位]+图片大小[36进制五位]+图片生成时间戳[36进制八位]
 * +图片类型标志[一位]
 * fileKey = id
 */
public class ImageIdUtils {

    /**
     * Tag for the Log call made when a format cannot be recognised.
     */
    static final String TAG_LOG = "ImageIdUtils";

    /** gif 图片类型标志 */
    public static final char IMAGE_TYPE_GIF = 'g';
    /** jpg 图片类型标志*/
    public static final char IMAGE_TYPE_JPG = 'j';
    /** png 图片类型标志*/
    public static final char IMAGE_TYPE_PNG = 'p';
    /** bmp 图片类型标志*/
    public static final char IMAGE_TYPE_BMP = 'b';
    /** webp 图片类型标志*/
    public static final char IMAGE_TYPE_WEBP = 'w';

    /**
     * 返回图片ID
     * @param width
     * @param height
     * @param size
     * @param type
     * @return
     */
    public static String getImageId(int width, int height, long size,char type){
        // Worked example: width 410 = 11*36 + 14 gives "be", padded to "0be"; height 4200 gives
        // "38o"; size 20971520 gives "chhq8". convert pads but never truncates, so a width above
        // 46655 or a size above 60466175 makes the id longer than 20, and every parser here then
        // rejects it.
        String w = RadixUtil.convert(String.valueOf(width), 3);
        String h = RadixUtil.convert(String.valueOf(height), 3);
        String s = RadixUtil.convert(String.valueOf(size), 5);
        // The time part makes ids for identical images differ between calls made in different
        // milliseconds.
        String t = RadixUtil.convert(String.valueOf(System.currentTimeMillis()), 8);
        // The type char is appended unchecked, giving 3+3+5+8+1 = 20 characters when every part
        // fits its width.
        String key = w + h + s + t + type;
        return key;
    }

    /**
     * 返回图片ID
     * @param mImageInfo
     * @return
     */
    public static String getImageId(ImageInfo mImageInfo) {
        // Stays null when mImageInfo is null or reports isEmpty(); otherwise builds the same
        // layout as the overload above, with the type taken from mImageInfo.
        String key = null;
        if (mImageInfo != null && !mImageInfo.isEmpty()) {
            String w = RadixUtil.convert(String.valueOf(mImageInfo.getWidth()), 3);
            String h = RadixUtil.convert(String.valueOf(mImageInfo.getHeight()), 3);
            String s = RadixUtil.convert(String.valueOf(mImageInfo.getSize()), 5);
            String t = RadixUtil.convert(String.valueOf(System.currentTimeMillis()), 8);
            key = w + h + s + t + mImageInfo.getType();
        }
        return key;
    }

    /**
     * 根据图片ID获取图片宽度
     * @param id
     * @return
     */
    public static int getImageWidth(String id) {
        // Length 20 is the only validation. The digits are read back by RadixUtil.baseNum, so
        // "0be" gives 0*1296 + 11*36 + 14 = 410.
        if (id == null || id.length() != 20) {
            return 0;
        }
        String widthString = id.substring(0, 3);
        return Integer.parseInt(RadixUtil.baseNum(widthString, 36, 10));
    }

    /**
     * 根据图片ID获取图片高度
     * @param id
     * @return
     */
    public static int getImageHeight(String id) {
        if (id == null || id.length() != 20) {
            return 0;
        }
        // Characters 3 to 5 hold the height, in the same three-digit base-36 form as the width.
        String heightString = id.substring(3, 6);
        return Integer.parseInt(RadixUtil.baseNum(heightString, 36, 10));
    }

    /**
     * 根据图片ID获取图片大小
     * @param id
     * @return
     */
    public static long getImageSize(String id) {
        if (id == null || id.length() != 20) {
            return 0;
        }
        // Characters 6 to 10 hold the size, parsed as a long. Characters 11 to 18 hold the
        // timestamp, which no method here decodes.
        String sizeString = id.substring(6, 11);
        return Long.parseLong(RadixUtil.baseNum(sizeString, 36, 10));
    }

    /**
     * 根据图片ID获取图片类型
     * @param id
     * @return
     */
    public static char getImageType(String id) {
        if (id == null || id.length() != 20) {
            return '\0';
        }
        // The last character, index 19, is the type flag. It is returned without checking that it
        // is one of the IMAGE_TYPE constants; '\0' marks an invalid id.
        return id.charAt(id.length() - 1);
    }

    /**
     * 根据图片ID获取图片宽,高,大小,类型
     * @param id
     * @return
     */
    public static ImageInfo getImageInfoById(String id) {
        ImageInfo mImageInfo = null;
        if (id == null || id.length() != 20) {
            return mImageInfo;
        }
        // The object is built only after the length check, so callers get null rather than a
        // zeroed ImageInfo for a bad id; the id itself becomes the key.
        mImageInfo = new ImageInfo();
        mImageInfo.setHeight(getImageHeight(id));
        mImageInfo.setWidth(getImageWidth(id));
        mImageInfo.setSize(getImageSize(id));
        mImageInfo.setType(getImageType(id));
        mImageInfo.setKey(id);
        return mImageInfo;
    }

    /**
     * 根据图片ID获取图片宽,高,大小,类型 并添加baseUrl
     * @param id
     * @param baseUrl
     * @return
     */
    public static ImageInfo getImageInfoById(String id, String baseUrl) {
        ImageInfo mImageInfo = null;
        if (id == null || id.length() != 20) {
            return mImageInfo;
        }
        mImageInfo = new ImageInfo();
        mImageInfo.setHeight(getImageHeight(id));
        mImageInfo.setWidth(getImageWidth(id));
        mImageInfo.setSize(getImageSize(id));
        mImageInfo.setType(getImageType(id));
        mImageInfo.setKey(id);
        // Same as the one-argument overload plus baseUrl, which getListImage later prefixes to the
        // key.
        mImageInfo.setBaseUrl(baseUrl);
        return mImageInfo;
    }

    /**
     * 根据图片地址获取图片信息
     * @param filePath
     * @return
     */
    public static ImageInfo getImageInfoByPath(String filePath) {
        // Returns null when the file does not exist. Any exception is swallowed, so a failure
        // after construction returns the object as filled so far.
        ImageInfo mImageInfo = null;
        try {
            File file = new File(filePath);
            boolean exists = file.exists();
            if(exists) {
                mImageInfo = new ImageInfo();
                BitmapFactory.Options optionsImage = new BitmapFactory.Options();
                // Bounds-only decode: BitmapFactory fills outWidth and outHeight without
                // allocating pixels.
                optionsImage.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, optionsImage);
                mImageInfo.setHeight(optionsImage.outHeight);
                mImageInfo.setWidth(optionsImage.outWidth);
                // Size is the file length in bytes, not the decoded pixel size.
                mImageInfo.setSize(file.length());
                // getImageType(File) opens the file again, only to read its first 8 bytes.
                String type = getImageType(file);
                if (!TextUtils.isEmpty(type) && type.length() > 0) {
                    String[] types = type.split("\\/");
                    if (types != null && types.length == 2) {
                        if (types[1] != null && types[1].length() > 0) {
                            // The flag is the first letter of the MIME subtype: "image/jpeg" gives
                            // 'j', "image/gif" gives 'g', "image/png" gives 'p' and "image/webp"
                            // gives 'w'. The BMP string "application/x-bmp" would give 'x', so it
                            // is remapped to 'b' to match IMAGE_TYPE_BMP and getImageType(char).
                            char first_char = types[1].charAt(0);
                            if (first_char == 'x') {
                                mImageInfo.setType('b');
                            } else {
                                mImageInfo.setType(first_char);
                            }
                        }
                    }
                } else {
                    // Only logged; the type field is not set on this path.
                    Log.e(TAG_LOG, "未知图片格式");
                }
            }
        } catch (Exception e) {
        }
        return mImageInfo;
    }

    /**
     * 根据图片字节信息返回图片信息
     * @param bytes
     * @return
     */
    public static ImageInfo getImageInfoByPath(byte[] bytes) {
        // Same steps as the path overload, but with no existence check or catch; the size is the
        // array length. getImageKey rejects null or empty arrays before calling this.
        ImageInfo mImageInfo = new ImageInfo();
        BitmapFactory.Options optionsImage = new BitmapFactory.Options();
        optionsImage.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes,0,bytes.length,optionsImage);
        mImageInfo.setHeight(optionsImage.outHeight);
        mImageInfo.setWidth(optionsImage.outWidth);
        mImageInfo.setSize(bytes.length);
        String type = getImageType(bytes);
        if (!TextUtils.isEmpty(type) && type.length() > 0) {
            String[] types = type.split("\\/");
            if (types != null && types.length == 2) {
                if (types[1] != null && types[1].length() > 0) {
                    char first_char = types[1].charAt(0);
                    // Same subtype-to-flag mapping as the path overload, including 'x' to 'b'.
                    if (first_char == 'x') {
                        mImageInfo.setType('b');
                    } else {
                        mImageInfo.setType(first_char);
                    }
                }
            }
        } else {
            Log.e(TAG_LOG, "未知图片格式");
        }
        return mImageInfo;
    }

    /**
     * 根据图片类型返回图片Type
     * @param type
     * @return
     */
    public static String getImageType(char type) {
        String result;
        // Inverse of the first-letter mapping. Unknown flags, including '\0' from an invalid id,
        // give null.
        switch (type) {
            case 'g':
                result = "image/gif";
                break;
            case 'p':
                result = "image/png";
                break;
            case 'j':
                result = "image/jpeg";
                break;
            case 'b':
                result = "application/x-bmp";
                break;
            case 'w':
                result = "image/webp";
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * 根据图片地址返回图片类型
     * @param file
     * @return
     */
    public static String getImageType(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // result stays null on an IOException. The finally block closes the stream on every path
        // and ignores errors from close.
        InputStream in = null;
        String result = null;
        try {
            in = new FileInputStream(file);
            result = getImageType(in);
            return result;
        } catch (IOException e) {
            return result;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }

    }

    public static String getImageType(InputStream in) {
        if (in == null) {
            return null;
        }

        try {
            // Eight bytes cover the longest signature compared, the PNG one.
            byte[] bytes = new byte[8];
            in.read(bytes);
            return getImageType(bytes);
        } catch (IOException e) {
            // Do nothing
        }
        return null;
    }

    public static String getImageType(byte[] bytes) {
        // Tested in this order and the first match wins; each check rejects arrays shorter than
        // its signature. Returns null when none match.
        if (isJPEG(bytes)) {
            return "image/jpeg";
        }
        if (isGIF(bytes)) {
            return "image/gif";
        }
        if (isPNG(bytes)) {
            return "image/png";
        }
        if (isBMP(bytes)) {
            return "application/x-bmp";
        }
        if (isWebp(bytes)) {
            return "image/webp";
        }
        return null;
    }

    private static boolean isJPEG(byte[] b) {
        if (b.length < 2) {
            return false;
        }
        // JPEG data starts with the two-byte start-of-image marker FF D8.
        return (b[0] == (byte) 0xFF) && (b[1] == (byte) 0xD8);
    }

    private static boolean isGIF(byte[] b) {
        if (b.length < 6) {
            return false;
        }
        // Accepts both GIF87a and GIF89a headers.
        return b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8'
                && (b[4] == '7' || b[4] == '9') && b[5] == 'a';
    }

    private static boolean isPNG(byte[] b) {
        if (b.length < 8) {
            return false;
        }
        // All eight bytes of the PNG file signature must match.
        return (b[0] == (byte) 137 && b[1] == (byte) 80 && b[2] == (byte) 78
                && b[3] == (byte) 71 && b[4] == (byte) 13 && b[5] == (byte) 10
                && b[6] == (byte) 26 && b[7] == (byte) 10);
    }

    private static boolean isBMP(byte[] b) {
        if (b.length < 2) {
            return false;
        }
        return (b[0] == (byte) 66 && b[1] == (byte) 77);
    }

    private static boolean isWebp(byte[] b) {
        if (b.length < 4) {
            return false;
        }
        // Only the four-byte RIFF container tag is compared.
        return b[0] == (byte)('R') && b[1] == (byte)('I') && b[2] == (byte)('F') && b[3] == (byte)('F');
    }

    public static List<String> getListImage(List<ImageInfo> imageInfoList){
        List<String> data = new ArrayList<>();
        for (ImageInfo imageInfo : imageInfoList) {
            // No separator is inserted, so baseUrl must already end where the key should start. A
            // null list throws.
            data.add(imageInfo.getBaseUrl()+imageInfo.getKey());
        }
        return data;
    }

    public static String getImageKey(byte[] bytes) {
        // This guard is needed because getImageInfoByPath(byte[]) reads bytes.length without a
        // null check.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ImageInfo imageInfo = getImageInfoByPath(bytes);
        // The timestamp part reflects this call, so the same bytes can give different keys.
        return getImageId(imageInfo);
    }

    public static ImageInfo getUrlImageInfo(String url) {
        if (!TextUtils.isEmpty(url)) {
            // String.replace removes every occurrence of the domain. What remains must be exactly
            // a 20-character id, so a url carrying a query such as ?imageView2, or any extra
            // characters, yields null.
            String imgKey = url.replace(QiliuUtils.getDomain(), "");
            ImageInfo mImageInfo = getImageInfoById(imgKey);
            return mImageInfo;
        }
        return null;
    }

    public static int getUrlImageWidth(String url) {
        ImageInfo mImageInfo = getUrlImageInfo( url);
        // 0 when the url is empty or does not reduce to a valid id; the height getter below
        // follows the same rule.
        if (mImageInfo != null) {
            return mImageInfo.getWidth();
        }
        return 0;
    }

    public static int getUrlImageHeight( String url) {
        ImageInfo mImageInfo = getUrlImageInfo(url);
        if (mImageInfo != null) {
            return mImageInfo.getHeight();
        }
        return 0;
    }
}
