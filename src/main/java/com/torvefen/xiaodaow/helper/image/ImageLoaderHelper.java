/*
 * Static entry points that load images through the Glide handler from ImageLoadFactory. Most
 * ImageView methods classify the URL with ImageUrlUtils.isImageType as web, file, asset or
 * drawable and call the matching handler method, often after ImageSizeUtils has rewritten the URL
 * for logo, list, detail or original size. In the methods that check, an empty URL returns at once
 * and leaves the view as it was, with no placeholder set. displayLogo and displayLogoLocation fall
 * back to the person placeholder, and the drawable branch passes no placeholder at all.
 */
package com.torvefen.xiaodaow.helper.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.qiniu.ImageSizeUtils;
import com.torvefen.xiaodaow.utils.BitmapUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

/**
 * class about Image
 */
public class ImageLoaderHelper {

    /**
     * Loads a Bitmap and sets it as the view's background rather than its content, with
     * shouldDrawable passed for both drawable arguments. This overload has no empty-URL check;
     * setBackground exists only from API 16, so older devices use setBackgroundDrawable.
     */
    public static void display(Context context, String url, final View view, @DrawableRes int shouldDrawable) {
        ImageLoadFactory.getInstance().getGlideLoadHandler().display(context, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(BitmapUtils.getDrawableFromBitmip(ResourceUtils.getResources(), resource));
                } else {
                    view.setBackgroundDrawable(BitmapUtils.getDrawableFromBitmip(ResourceUtils.getResources(), resource));
                }

            }
        }, shouldDrawable, shouldDrawable);
    }

    public static void display(Context context, String url, final ImageView view, @DrawableRes int shouldDrawable) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Each source type needs its own handler call: file and asset URLs are converted through
        // ImageUrlUtils first, and a drawable reference loads a resource id with no placeholder.
        switch (ImageUrlUtils.isImageType(url)) {
            case WEB:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImage(context, url, view, shouldDrawable);
                break;
            case FILE:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImage(context, ImageUrlUtils.getImageFile(url), view, shouldDrawable);
                break;
            case ASSET:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImageAsset(context, ImageUrlUtils.getImageAsset(url), view, shouldDrawable);
                break;
            case DRAWAABLE:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImageResource(context, view, ImageUrlUtils.getImageDrawable(url));
                break;

        }
    }

    /**
     * @param requestListener 返回Glide图片在屏幕上的显示
     */
    public static void display(Context context, String url, final ImageView view, RequestListener<String, GlideDrawable> requestListener) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // No type dispatch here: the URL goes straight to the handler, and requestListener
        // receives Glide's load outcome.
        ImageLoadFactory.getInstance().getGlideLoadHandler().displayImage(context, url, view, requestListener);
    }

    public static void displayLogoLocation(Context context, String url, ImageView view) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The URL is rewritten to logo size before it is classified, so the type check sees the
        // rewritten form.
        url = ImageSizeUtils.getLogoUrl(url);
        switch (ImageUrlUtils.isImageType(url)) {
            case WEB:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayCircleLogo(context, url, view,R.mipmap.i_am_a_person);
                break;
            case FILE:
                // Unlike displayLogo, file and asset sources here also go through the circular,
                // animated logo call.
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayCircleLogoAnimate(context, ImageUrlUtils.getImageFile(url), view,R.mipmap.i_am_a_person);
                break;
            case ASSET:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayCircleLogoAnimate(context, ImageUrlUtils.getImageAsset(url), view,R.mipmap.i_am_a_person);
                break;
            case DRAWAABLE:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImageResource(context, view, ImageUrlUtils.getImageDrawable(url));
                break;

        }
    }

    public static void displayLogo(Context context, String url, ImageView view) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        url = ImageSizeUtils.getLogoUrl(url);
        switch (ImageUrlUtils.isImageType(url)) {
            case WEB:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayCircleLogo(context, url, view, R.mipmap.i_am_a_person);
                break;
            case FILE:
                // Only web logos are cropped to a circle here; file and asset sources load as
                // plain images with the person placeholder.
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImage(context, ImageUrlUtils.getImageFile(url), view,R.mipmap.i_am_a_person);
                break;
            case ASSET:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImageAsset(context, ImageUrlUtils.getImageAsset(url), view,R.mipmap.i_am_a_person);
                break;
            case DRAWAABLE:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImageResource(context, view, ImageUrlUtils.getImageDrawable(url));
                break;

        }
    }

    public static void displayRoundLogo(Context context, String url, ImageView view, @DrawableRes int shouldDrawable, int round) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        url = ImageSizeUtils.getLogoUrl(url);
        switch (ImageUrlUtils.isImageType(url)) {
            case WEB:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayRoundLogo(context, url, view, shouldDrawable, round);
                break;
            case FILE:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayRoundLogo(context, ImageUrlUtils.getImageFile(url), view, shouldDrawable, round);
                break;
            case ASSET:
                // Asset sources ignore round and load through the plain asset call.
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImageAsset(context, ImageUrlUtils.getImageAsset(url), view, shouldDrawable);
                break;
            case DRAWAABLE:
                ImageLoadFactory.getInstance().getGlideLoadHandler().displayImageResource(context, view, ImageUrlUtils.getImageDrawable(url));
                break;

        }
    }

    public static void displayList(Context context, String url, ImageView view, @DrawableRes int shouldDrawable) {
        // The list, detail and origin variants differ only in the ImageSizeUtils rewrite before
        // delegating to display, whose empty-URL check runs on the rewritten value.
        url = ImageSizeUtils.getListUrl(url);
        display(context, url, view, shouldDrawable);
    }

    public static void displayDetail(Context context, String url, ImageView view, @DrawableRes int shouldDrawable) {
        url = ImageSizeUtils.getDetailUrl(url);
        display(context, url, view, shouldDrawable);

    }

    public static void displayOrigin(Context context, String url, ImageView view, @DrawableRes int shouldDrawable) {
        url = ImageSizeUtils.getOriginUrl(url);
        display(context, url, view, shouldDrawable);
    }

}
