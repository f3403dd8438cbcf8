/*
 * The contract for Glide-based image loading. It covers display calls by source (URL, drawable
 * resource id, asset path), by shape (plain, circular, rounded), and by target (an ImageView or a
 * SimpleTarget receiving a Bitmap). It also declares size queries for Glide's caches and calls
 * that clear memory, disk or both.
 */
package com.torvefen.xiaodaow.helper.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide管理接口
 */
public interface GlideLoadHandler {

    void displayImage(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable);

    /**
     * Meant for callers that watch load success or failure through a listener instead of using
     * placeholder drawables.
     */
    void displayImage(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> listener);


    void displayCircleLogo(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable);

    void displayCircleLogoAnimate(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable);

    /**
     * round is passed to the rounded-corner transform of the implementation.
     */
    void displayRoundLogo(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable, int round);

    /**
     * Delivers the decoded Bitmap to a target instead of an ImageView, for callers that handle the
     * pixels themselves.
     */
    void display(Context context, String url, SimpleTarget<Bitmap> simpleTarget, @DrawableRes int shouldDrawable, int errorDrawable);

    void display(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable, int errorDrawable);

    void displayImageResource(Context context, ImageView imageView, @DrawableRes int resId);

    void displayImageAsset(Context context, String url, ImageView imageView, @DrawableRes int resId);

    int getDiskCacheSize(Context context);

    void clearImageDiskCache(Context context);

    void clearImageMemoryCache();

    void clearMemory();

    void clearImageAllCache(Context context);

    int getMemorySize(Context context);

}
