package com.torvefen.xiaodaow.ui.fragment.status;

import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.utils.ImageUtils;

public class StatusImageSize {

    /**
     * Evaluated at class initialization, so AppStructure must already know the screen width.
     * Example: width 1080 gives MAX_WIDTH and MAX_HEIGHT 1020 and MIN_WIDTH 510.
     */
    private final static int MAX_WIDTH = AppStructure.getInstance().getScreenWidth() - 60;
    private final static int MAX_HEIGHT = AppStructure.getInstance().getScreenWidth() - 60;
    private final static int MIN_WIDTH = (AppStructure.getInstance().getScreenWidth() - 60) / 2;

    public static void setStatusImageSize(View imageView, String image_string) {
        // Feed images use MAX_HEIGHT as the cap on their longer side.
        setImageSize(imageView, image_string, MAX_HEIGHT);
    }

    public static void setImageSize(View imageView, String image_string, int max_height) {
        // Matched with contains, not a prefix check. A string matching neither case leaves the
        // view untouched, and a null string throws.
        if (image_string.contains("http://") || image_string.contains("https://")) {
            int width = ImageIdUtils.getUrlImageWidth(image_string);
            int height = ImageIdUtils.getUrlImageHeight(image_string);
            setImageSize(imageView, width, height, max_height);
        } else if (image_string.contains("file:///")) {
            int width = ImageUtils.getImageWidth(image_string);
            int height = ImageUtils.getImageHeight(image_string);
            setImageSize(imageView, width, height, max_height);
        }
    }

    private static void setImageSize(View imageView, int width, int height, int max_height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (width == 0 || height == 0) {
            // 流弊加载了，但是，图片可能不存在，或需要重新上传
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT; // MATCH_PARENT 不能设置成像素
            imageView.setLayoutParams(layoutParams);
        } else if (height >= width) {
            if (height > max_height) {
                // Example: 600x2040 with max 1020 scales by 0.5, giving 300x1020.
                float scale = (float) max_height / (float) height;
                layoutParams.width = (int) (width * scale);
                layoutParams.height = max_height;
            } else if (width < MIN_WIDTH) {
                float scale = Math.min((float) MIN_WIDTH / (float) width, (float) max_height / (float) height);
                layoutParams.width = (int) (width * scale);
                layoutParams.height = (int) ((float) height * scale);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            imageView.setLayoutParams(layoutParams);
        } else {
            // Landscape caps the width at max_height. Example: 2040x1000 becomes 1020x500.
            if (width > max_height) {
                float scale = (float) max_height / (float) width;
                layoutParams.width = max_height;
                layoutParams.height = (int) (height * scale);
            } else if (width < MIN_WIDTH) {
                // Example: 300x200 scales by 1.7 to 510x340. No height cap is needed because the
                // height stays below the width.
                float scale = (float) MIN_WIDTH / (float) width;
                layoutParams.width = MIN_WIDTH;
                layoutParams.height = (int) ((float) height * scale);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            imageView.setLayoutParams(layoutParams);
        }
    }

    // 详情页
    public static void setImageDetailSize(View imageView, String image_string) {
        // Only remote URLs are handled; other strings leave the view as it was.
        if (image_string.contains("http://") || image_string.contains("https://")) {
            int width = ImageIdUtils.getUrlImageWidth(image_string);
            int height = ImageIdUtils.getUrlImageHeight(image_string);
            setImageDetailSize(imageView, width, height);
        }
    }

    private static void setImageDetailSize(View imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (width == 0 || height == 0) {
            // 流弊加载了，但是，图片可能不存在，或需要重新上传
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 不能设置成像素
            imageView.setLayoutParams(layoutParams);
        } else {
            // Images are never enlarged here. Example: 1500x900 with MAX_WIDTH 1020 scales by 0.68
            // to 1020x612.
            if (width <= MAX_WIDTH) {
                layoutParams.width = width;
                layoutParams.height = height;
            } else {
                float scale = (float) MAX_WIDTH / (float) width;
                layoutParams.width = MAX_WIDTH;
                layoutParams.height = (int) (height * scale);
            }
            imageView.setLayoutParams(layoutParams);
        }
    }
}
