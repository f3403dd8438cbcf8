/*
 * Caches the Glide singleton for the application context once init has run. getInstance throws
 * IllegalStateException until then, so init must be called before any use. A repeated init keeps
 * the first instance.
 */
package com.torvefen.xiaodaow.helper.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Keeps the Glide instance of the application context for cache clearing.
 */
public class GlideImageLoader {

    private static GlideImageLoader mInstance;

    private final Glide mGlide;

    private GlideImageLoader(Context context) {
        mGlide = Glide.get(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        if (mInstance == null) {
            mInstance = new GlideImageLoader(context);
        }
    }

    public static GlideImageLoader getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("GlideImageLoader not be initialize!");
        }
        return mInstance;
    }

    public Glide getGlide() {
        return mGlide;
    }
}
