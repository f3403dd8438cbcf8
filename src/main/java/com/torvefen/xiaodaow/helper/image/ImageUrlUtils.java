package com.torvefen.xiaodaow.helper.image;

import android.net.Uri;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.helper.qiniu.Images;

import java.io.File;
import java.util.List;

public class ImageUrlUtils {


    public static final String FILE_HEAD = "file:///";
    public static final String FILE_WEB = "http://";
    public static final String FILE_WEBS = "https://";
    public static final String FILE_ASSET = "assets://";
    public static final String FILE_DRAWABLE = "drawable://";

    public enum TYPE {FILE, DRAWAABLE, WEB, ASSET}

    public static String getAbsolutePath(String path) {
        if (!path.contains(FILE_HEAD)) {
            return FILE_HEAD + path;
        }
        return path;
    }

    public static String getFilePath(String filePath) {
        if (filePath.indexOf(FILE_HEAD) == 0) {
            return filePath.replaceFirst(FILE_HEAD, "");
        }
        return filePath;
    }

    /**
     * The image with its url made a plain file path, the form the compressor reads.
     */
    public static Images getUpLoadUrl(Images image) {
        // This changes the given object in place and returns the same instance.
        image.setUrl(getFilePath(image.getUrl()));
        return image;
    }

    public static List<Images> getUpLoadUrl(List<Images> images) {
        for (Images image : images) {
            // Each element is changed in place, and the same list comes back.
            getUpLoadUrl(image);
        }
        return images;
    }

    public static TYPE isImageType(String url) {
        if (StringUtils.isEmpty(url)) return TYPE.WEB;
        if (url.indexOf(FILE_WEB, 0) == 0 || url.indexOf(FILE_WEBS, 0) == 0) {
            return TYPE.WEB;
        } else if (url.indexOf(FILE_ASSET, 0) == 0) {
            return TYPE.ASSET;
        } else if (url.indexOf(FILE_DRAWABLE, 0) == 0) {
            return TYPE.DRAWAABLE;
        } else if (url.indexOf(FILE_HEAD, 0) == 0) {
            return TYPE.FILE;
        }
        return TYPE.WEB;
    }

    public static int getImageDrawable(String url) {
        int res = 0;
        try {
            String string = url.replaceFirst(FILE_DRAWABLE, "");
            return Integer.parseInt(string);
        } catch (Exception e) {

        }
        return res;
    }

    public static String getImageDrawableUrl(int resId) {
        return FILE_DRAWABLE + resId + "";
    }

    public static String getImageFile(String url) {
        String imageUrl = url.replaceFirst(FILE_HEAD, "");
        // Uri.fromFile puts the file scheme back, in the form Android builds for a File.
        Uri uri = Uri.fromFile(new File(imageUrl));
        return uri.toString();
    }

    public static String getImageAsset(String url) {
        String imageUrl = url.replaceFirst(FILE_ASSET, "");
        return imageUrl;
    }

    public static String arrayString(List<String> images) {
        StringBuffer image_url = new StringBuffer();
        // ["a","b"] gives "a,b" with no trailing comma. An empty list gives "".
        for (int i = 0; i < images.size(); i++) {
            if (i == images.size() - 1) {
                image_url.append(images.get(i));
            } else {
                image_url.append(images.get(i) + ",");
            }
        }
        return image_url.toString();
    }
}
