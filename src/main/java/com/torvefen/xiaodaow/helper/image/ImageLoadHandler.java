/*
 * Declares an image-loading contract over Universal Image Loader types with three kinds of method.
 * loadImage overloads hand their result to an ImageLoadingListener. displayImage overloads bind
 * the image to an ImageView or ImageAware target. loadImageSync overloads return the Bitmap
 * directly. Each overload adds optional arguments in a fixed order: target size,
 * DisplayImageOptions, loading listener, then progress listener. URI scheme prefixes for building
 * the uri arguments are kept alongside.
 */
package com.torvefen.xiaodaow.helper.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public interface ImageLoadHandler {

    /**
     * Scheme prefixes for the uri strings passed to the methods below; each already ends in "://",
     * so a path or resource part is appended directly.
     */
    public static final String SCHEMA_HTTP = "http://";
    public static final String SCHEMA_FILE = "file://";
    public static final String SCHEMA_CONTENT = "content://";
    public static final String SCHEMA_ASSET = "asset://";
    public static final String SCHEMA_RES = "res://";

    void loadImage(String uri, ImageLoadingListener listener);

    void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener);

    void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener);

    void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options,
                   ImageLoadingListener listener);

    void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options,
                   ImageLoadingListener listener, ImageLoadingProgressListener progressListener);

    /**
     * Each ImageView form has a matching ImageAware form, so a caller can supply a display target
     * that is not a plain ImageView.
     */
    void displayImage(String uri, ImageView imageView);

    void displayImage(String uri, ImageAware imageAware);

    void displayImage(String uri, ImageView imageView, ImageLoadingListener listener);

    void displayImage(String uri, ImageAware imageAware, ImageLoadingListener listener);

    void displayImage(String uri, ImageView imageView, DisplayImageOptions options);

    void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options);

    void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                      ImageLoadingListener listener);

    void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
                      ImageLoadingListener listener);

    void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                      ImageLoadingListener listener, ImageLoadingProgressListener progressListener);

    void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
                      ImageLoadingListener listener, ImageLoadingProgressListener progressListener);

    /**
     * Unlike loadImage, these give the Bitmap back as the return value instead of through a
     * listener, so the result is in hand when the call returns.
     */
    Bitmap loadImageSync(String uri);

    Bitmap loadImageSync(String uri, DisplayImageOptions options);

    Bitmap loadImageSync(String uri, ImageSize targetImageSize);

    Bitmap loadImageSync(String uri, ImageSize targetImageSize, DisplayImageOptions options);



}
