/*
 * Builds and parses compact image ids, and detects image formats from their leading bytes.
 * getImageInfoByPath reads a file's or byte array's dimensions and length, and finds its format
 * through the getImageType overloads. It then reduces the MIME string to a one-character type.
 * getImageId joins width, height, size, a timestamp and that character, each field passed through
 * RadixUtil.convert. The getImageWidth/Height/Size/Type parsers slice a 20-character id back into
 * fields using radix 36, and getImageInfoById rebuilds an ImageInfo from them. getImageType(char)
 * maps the stored character back to a MIME type for uploading.
 */
package com.fenvavex.qiniu.image;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.fenvavex.qiniu.utils.RadixUtil;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageIdUtils {
    static final String TAG_LOG = "ImageIdUtils";

    /**
     * 图片生成的编号由20位字符组成
     * 图片编号由图片宽度(3位)+图片高度(3位)+图片大小(5位)+时间戳(8位)+图片格式(1位)组成
     */

    public static final char IMAGE_TYPE_JPG = 'j';
    public static final char IMAGE_TYPE_PNG = 'p';
    /**
     * Bmp is the one type whose character is not the first letter of its MIME subtype, since
     * application/x-bmp starts with x; getImageInfoByPath maps that x to this value.
     */
    public static final char IMAGE_TYPE_BMP = 'b';
    public static final char IMAGE_TYPE_GIF = 'g';
    public static final char IMAGE_TYPE_WEBP = 'w';


    /**
     * 根据图片的宽高/大小/格式生成图片id
     *
     * @param width  图片宽度
     * @param height 图片高度
     * @param size   图片大小
     * @param type   图片格式
     * @return 图片id
     */
    public static String getImageId(int width, int height, long size, char type) {
        // Each field goes through RadixUtil.convert with the width the parsers later slice at: 3
        // for width and height, 5 for size, 8 for time. The parsers assume the joined id is 20
        // characters long.
        String width_str = String.valueOf(width);
        width_str = RadixUtil.convert(width_str, 3);

        String height_str = String.valueOf(height);
        height_str = RadixUtil.convert(height_str, 3);

        String size_str = String.valueOf(size);
        size_str = RadixUtil.convert(size_str, 5);

        // Time comes from the clock at the moment of the call, so the id depends on when it is
        // made, not only on the image.
        String time_str = String.valueOf(System.currentTimeMillis());
        time_str = RadixUtil.convert(time_str, 8);

        // The type is appended as is, as the last character, which getImageType(String) reads back
        // without decoding.
        return width_str + height_str + size_str + time_str + type;
    }

    /**
     * 根据图片的宽高/大小/格式生成图片id
     *
     * @param imageInfo 图片信息bean
     * @return 图片id
     */
    public static String getImageId(ImageInfo imageInfo) {
        String imageId = null;
        // Returns null for a null info or one that isEmpty reports empty; otherwise builds the
        // same layout as the overload above.
        if (imageInfo != null && !imageInfo.isEmpty()) {
            String width_str = String.valueOf(imageInfo.getWidth());
            width_str = RadixUtil.convert(width_str, 3);

            String height_str = String.valueOf(imageInfo.getHeight());
            height_str = RadixUtil.convert(height_str, 3);

            String size_str = String.valueOf(imageInfo.getSize());
            size_str = RadixUtil.convert(size_str, 5);

            String time_str = String.valueOf(System.currentTimeMillis());
            time_str = RadixUtil.convert(time_str, 8);

            imageId = width_str + height_str + size_str + time_str + imageInfo.getType();
        }
        return imageId;
    }

    /**
     * 根据图片id计算原图的宽度
     *
     * @param imageId 图片id
     * @return 图片宽度
     */
    public static int getImageWidth(String imageId) {
        // Any id that is not exactly 20 characters gives 0 rather than an error; the characters
        // inside the slice are not checked here.
        if (imageId != null && imageId.length() == 20) {
            String width_str = imageId.substring(0, 3);
            // The 3-character slice is turned from radix 36 into a decimal string before parseInt.
            width_str = RadixUtil.baseNum(width_str, 36, 10);
            return Integer.parseInt(width_str);
        } else {
            return 0;
        }
    }

    /**
     * 根据图片id计算原图的高度
     *
     * @param imageId 图片id
     * @return 图片高度
     */
    public static int getImageHeight(String imageId) {
        if (imageId != null && imageId.length() == 20) {
            // Height occupies characters 3 to 5 of the id.
            String height_str = imageId.substring(3, 6);
            height_str = RadixUtil.baseNum(height_str, 36, 10);
            return Integer.parseInt(height_str);
        } else {
            return 0;
        }
    }

    /**
     * 根据图片id计算原图的大小
     *
     * @param imageId 图片id
     * @return 图片大小
     */
    public static long getImageSize(String imageId) {
        if (imageId != null && imageId.length() == 20) {
            // Size is characters 6 to 10 and is parsed as a long, matching the long size taken by
            // getImageId.
            String width_str = imageId.substring(6, 11);
            width_str = RadixUtil.baseNum(width_str, 36, 10);
            return Long.parseLong(width_str);
        } else {
            return 0;
        }
    }

    /**
     * 根据图片id计算原图的格式
     *
     * @param imageId 图片id
     * @return 图片格式
     */
    public static char getImageType(String imageId) {
        if (imageId != null && imageId.length() == 20) {
            // The last character is the type character; an invalid id yields the char 0 instead.
            return imageId.charAt(imageId.length() - 1);
        }
        return 0;
    }


    /**
     * 根据图片id解析的图片信息
     *
     * @param imageId 图片id
     * @return 图片信息实体
     */
    public static ImageInfo getImageInfoById(String imageId) {
        // Returns null, not a partly filled info, when the id is not 20 characters; the id itself
        // is kept as the key.
        if (imageId != null && imageId.length() == 20) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setHeight(ImageIdUtils.getImageHeight(imageId));
            imageInfo.setWidth(ImageIdUtils.getImageWidth(imageId));
            imageInfo.setSize(ImageIdUtils.getImageSize(imageId));
            imageInfo.setType(ImageIdUtils.getImageType(imageId));
            imageInfo.setKey(imageId);
            return imageInfo;
        }
        return null;
    }

    /**
     * 根据图片id解析的图片信息
     *
     * @param imageId 图片id
     * @param url    七牛基础url
     * @return 图片信息实体
     */
    public static ImageInfo getImageInfoById(String imageId, String url) {
        // Same as the one-argument version plus the base URL, so that getListImage can join base
        // URL and key.
        if (imageId != null && imageId.length() == 20) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setHeight(ImageIdUtils.getImageHeight(imageId));
            imageInfo.setWidth(ImageIdUtils.getImageWidth(imageId));
            imageInfo.setSize(ImageIdUtils.getImageSize(imageId));
            imageInfo.setType(ImageIdUtils.getImageType(imageId));
            imageInfo.setKey(imageId);
            imageInfo.setBaseUrl(url);
            return imageInfo;
        }
        return null;
    }

    /**
     * 根据图片local解析的图片信息
     *
     * @param path 图片local
     * @return 图片信息实体
     */
    public static ImageInfo getImageInfoByPath(String path) {
        // A null path makes the File constructor throw; a path to a missing file returns null.
        File file = new File(path);
        if (file.exists()) {
            ImageInfo imageInfo = new ImageInfo();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header into outWidth and outHeight without
            // allocating pixels; if decoding fails, both are left at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            imageInfo.setHeight(options.outHeight);
            imageInfo.setWidth(options.outWidth);
            imageInfo.setSize(file.length());
            // The format comes from the file's leading bytes, not from its extension.
            String type = getImageType(file);
            if (!StringUtils.isEmpty(type) && type.length() > 0) {
                // Example: image/png splits into image and png, giving p; application/x-bmp gives
                // x-bmp, whose leading x is replaced by b.
                String[] updates = type.split("\\/");
                if (updates != null && updates.length == 2) {
                    if (updates[1] != null && updates[1].length() > 0) {
                        char typeChar = updates[1].charAt(0);
                        if (typeChar == 'x') {
                            imageInfo.setType(IMAGE_TYPE_BMP);
                        } else {
                            imageInfo.setType(typeChar);
                        }
                    }
                }
                // 图片格式支持七牛上传
            } else {
                // 未知图片格式，七牛不能上传
                Log.e(TAG_LOG, "未知图片格式");
            }
            // The info is returned even when the format is unknown, with its type left unset, so
            // callers such as uploadImage must check the type themselves.
            return imageInfo;
        }
        return null;
    }

    /**
     * 根据图片byte数组解析的图片信息
     *
     * @param bitmap 图片byte数组
     * @return 图片信息实体
     */
    public static ImageInfo getImageInfoByPath(byte[] bitmap) {
        // The array must be non-null, because bitmap.length is read without a check; the size
        // stored is the array length.
        ImageInfo imageInfo = new ImageInfo();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, options);
        imageInfo.setHeight(options.outHeight);
        imageInfo.setWidth(options.outWidth);
        imageInfo.setSize(bitmap.length);
        // The format is found from the same array and reduced to one character exactly as in the
        // path overload.
        String type = getImageType(bitmap);
        if (!StringUtils.isEmpty(type) && type.length() > 0) {
            String[] updates = type.split("\\/");
            if (updates != null && updates.length == 2) {
                if (updates[1] != null && updates[1].length() > 0) {
                    char typeChar = updates[1].charAt(0);
                    if (typeChar == 'x') {
                        imageInfo.setType(IMAGE_TYPE_BMP);
                    } else {
                        imageInfo.setType(typeChar);
                    }
                }
            }
            // 图片格式支持七牛上传
        } else {
            // 未知图片格式，七牛不能上传
            Log.e(TAG_LOG, "未知图片格式");
        }
        return imageInfo;
    }

    /**
     * 获取图片的格式
     *
     * @param imageType 格式的一位char型表示
     * @return 图片格式
     */
    public static String getImageType(char imageType) {
        String type = null;
        // Inverse of the character derivation in getImageInfoByPath; any other character,
        // including the 0 returned for a bad id, gives null.
        switch (imageType) {
            case ImageIdUtils.IMAGE_TYPE_JPG:
                type = "image/jpeg";
                break;
            case ImageIdUtils.IMAGE_TYPE_PNG:
                type = "image/png";
                break;
            case ImageIdUtils.IMAGE_TYPE_GIF:
                type = "image/gif";
                break;
            case ImageIdUtils.IMAGE_TYPE_BMP:
                type = "application/x-bmp";
                break;
            case ImageIdUtils.IMAGE_TYPE_WEBP:
                type = "image/webp";
                break;
            default:
                type = null;
                break;
        }
        return type;
    }

    /**
     * 获取图片的格式
     *
     * @param file file格式的图片
     * @return 图片格式
     */
    public static String getImageType(File file) {
        String type = null;
        // A null or missing file returns null without opening anything.
        if (file != null && file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // IO failures are swallowed and leave type null; the finally block closes the
                // stream whether detection succeeded or not.
                type = getImageType(inputStream);

            } catch (IOException e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return type;
    }

    /**
     * 根据file流获取图片格式
     *
     * @param is file stream
     * @return 图片格式
     */
    public static String getImageType(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            // Reads up to 8 bytes, the longest signature checked. The buffer is always 8 long, so
            // the length guards in the is helpers pass, and any bytes the read did not fill stay
            // zero.
            byte[] bytes = new byte[8];
            is.read(bytes);
            return getImageType(bytes);
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * 获取byte数组的图片格式
     *
     * @param bytes 图片byte数组
     * @return 图片格式
     */
    public static String getImageType(byte[] bytes) {
        // Checks run in this order and the first match wins; a null array throws in isJPEG when
        // b.length is read. The result strings are the same ones getImageType(char) returns, so
        // the two stay in step.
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

    /**
     * 获取图片的格式
     *
     * @param b 图片byte数组
     * @return 是jpeg否
     */
    private static boolean isJPEG(byte[] b) {
        // Each helper's length guard keeps its checks inside the array; an array that is too short
        // gives false.
        if (b.length >= 2) {
            return (b[0] == (byte) 0xFF) && (b[1] == (byte) 0xD8);
        }
        return false;
    }

    /**
     * 获取图片的格式
     *
     * @param b 图片byte数组
     * @return 是gif否
     */
    private static boolean isGIF(byte[] b) {
        if (b.length >= 6) {
            // Accepts both the 87a and 89a GIF version headers.
            return (b[0] == 'G') && (b[1] == 'I') && (b[2] == 'F') && (b[3] == '8')
                    && ((b[4] == '7') || (b[4] == '9')) && (b[5] == 'a');
        }
        return false;
    }


    /**
     * 获取图片的格式
     *
     * @param b 图片byte数组
     * @return 是png否
     */
    private static boolean isPNG(byte[] b) {
        if (b.length >= 8) {
            // Compares all eight bytes of the PNG signature, which is why
            // getImageType(InputStream) reads eight.
            return (b[0] == (byte) 137 && b[1] == (byte) 80 && b[2] == (byte) 78
                    && b[3] == (byte) 71 && b[4] == (byte) 13 && b[5] == (byte) 10
                    && b[6] == (byte) 26 && b[7] == (byte) 10);
        }
        return false;
    }

    /**
     * 获取图片的格式
     *
     * @param b 图片byte数组
     * @return 是bmp否
     */
    private static boolean isBMP(byte[] b) {
        if (b.length >= 2) {
            return (b[0] == 0x42) && (b[1] == 0x4d);
        }
        return false;
    }

    /**
     * 获取图片的格式
     *
     * @param b 图片byte数组
     * @return 是webp否
     */
    private static boolean isWebp(byte[] b) {
        if (b.length >= 4) {
            // Only the first four bytes are compared.
            return b[0] == 0x52 && b[1] == 0x49 && b[2] == 0x46 && b[3] == 0x46;
        }
        return false;
    }

    /**
     * 获取七牛上传后的网络地址
     *
     * @param images 定义的图片实体 [图片路径,图片id]
     * @return print list image url
     */
    public static List<String> getListImage(List<ImageInfo> images) {
        // Builds one URL per image by concatenating base URL and key, keeping list order; an empty
        // list gives an empty list.
        List<String> listImage = new ArrayList<>();
        for (ImageInfo image : images) {
            listImage.add(image.getBaseUrl() + image.getKey());
        }
        return listImage;
    }

    /**
     * 获取图片的key
     *
     * @param local 图片byte数组
     * @return image id
     */
    public static String getImageKey(byte[] local) {
        // Null or empty data gives null without decoding; otherwise the id may still be null if
        // getImageId finds the info empty.
        if (null != local
                && local.length != 0) {
            ImageInfo imageInfoByPath = getImageInfoByPath(local);
            String imageId = getImageId(imageInfoByPath);
            return imageId;
        } else {
            return null;
        }
    }
}
