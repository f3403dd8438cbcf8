/*
 * A Glide target that clears its own request as soon as the resource arrives, so a load only fills
 * Glide's caches. obtain() asks for the original size and the other factory asks for a given size.
 */
package com.torvefen.xiaodaow.helper.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

@Deprecated
public final class MyPreloadTarget<Z> extends SimpleTarget<Z> {

    public static final String splashBanner = "MyPreloadTarget_splashBanner";
    public static <Z> MyPreloadTarget<Z> obtain(int width, int height) {
        return new MyPreloadTarget<Z>(width, height);
    }

    public static MyPreloadTarget<File> obtain() {
        return new MyPreloadTarget<File>(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    private MyPreloadTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        // Clearing here frees the request and resource right after delivery, because nothing
        // displays them.
        Glide.clear(this);
    }
}
