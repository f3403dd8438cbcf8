/*
 * Implements GlideLoadHandler with Glide requests. Most display calls set error and placeholder
 * drawables and DiskCacheStrategy.ALL, and some add a circle or rounded transform. Resource ids
 * and asset names are turned into URI strings that Glide can load. Cache sizes come from Glide's
 * MemorySizeCalculator. Memory clearing goes through the Glide instance held by GlideImageLoader,
 * which the constructor initializes first.
 */
package com.torvefen.xiaodaow.helper.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvefen.xiaodaow.helper.image.glide.transform.GlideCircleTransform;
import com.torvefen.xiaodaow.helper.image.glide.transform.GlideRoundTransform;

public class UniversalGlideHandler implements GlideLoadHandler {

    public UniversalGlideHandler(Context context) {
        // This must run before clearMemory or clearImageMemoryCache, which read GlideImageLoader's
        // instance.
        GlideImageLoader.init(context);
    }

    @Override
    public void display(Context context, String url, SimpleTarget<Bitmap> simpleTarget, @DrawableRes int shouldDrawable, int errorDrawable) {
        // asBitmap makes the target receive a Bitmap rather than a drawable. ALL keeps both the
        // source and the transformed result on disk.
        Glide.with(context).load(url)
                .asBitmap()
                .error(errorDrawable)
                .placeholder(shouldDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(simpleTarget);
    }

    @Override
    public void display(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable, int errorDrawable) {
        Glide.with(context).load(url)
                .error(errorDrawable)
                .placeholder(shouldDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayCircleLogo(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable) {
        // The same drawable is used as placeholder and error, so a failed load keeps showing the
        // placeholder.
        Glide.with(context).load(url)
                .error(shouldDrawable)
                .placeholder(shouldDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    @Override
    public void displayCircleLogoAnimate(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable) {
        Glide.with(context).load(url)
                .error(shouldDrawable)
                .placeholder(shouldDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    @Override
    public void displayRoundLogo(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable, int round) {
        Glide.with(context).load(url)
                .error(shouldDrawable)
                .placeholder(shouldDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, round))
                .into(imageView);
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // There is no placeholder or error drawable here. If the listener returns true from its
        // callback, Glide treats the event as handled and does not update the view itself.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(listener).into(imageView);
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, @DrawableRes int shouldDrawable) {
        Glide.with(context).load(url)
                .error(shouldDrawable)
                .placeholder(shouldDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImageResource(Context context, ImageView imageView, @DrawableRes int resId) {
        String path = "android.resource://com.torvefen.xiaodaow/drawable/" + resId;
        Glide.with(context).load(path)
                .error(resId)
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImageAsset(Context context, String url, ImageView imageView, @DrawableRes int resId) {
        Glide.with(context).load("file:///android_asset/" + url)
                .error(resId)
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public int getDiskCacheSize(Context context) {
        // MemorySizeCalculator works out its sizes from the device's memory class and screen. This
        // method returns the bitmap pool size in bytes.
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator(context);
        int defaultBitmapPoolSize = memorySizeCalculator.getBitmapPoolSize();
        return defaultBitmapPoolSize;
    }

    public void clearImageDiskCache(Context context) {
    }

    public void clearImageMemoryCache() {
        try {
            // Glide requires the main thread for clearMemory. Calls from other threads do nothing,
            // and any exception is swallowed.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只有在主线程才能执行
                GlideImageLoader.getInstance().getGlide().clearMemory();
            }
        } catch (Exception e) {

        }
    }

    public void clearImageAllCache(Context context) {
        // Memory is cleared first, then disk, through the two methods above.
        clearImageMemoryCache();
        clearImageDiskCache(context);
    }

    public int getMemorySize(Context context) {
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator(context);
        // The memory cache size in bytes that Glide's calculator derives for this device.
        int memoryCache = memorySizeCalculator.getMemoryCacheSize();
        return memoryCache;
    }

    @Override
    public void clearMemory() {
        // Unlike clearImageMemoryCache, this has no thread check or catch, so calling it off the
        // main thread lets Glide's exception reach the caller.
        GlideImageLoader.getInstance().getGlide().clearMemory();
    }
}
