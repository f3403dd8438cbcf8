/*
 * Gives out one process-wide factory, and through it one Glide load handler built from the
 * application context. getInstance locks on the class and getGlideLoadHandler locks on the
 * factory, so each object is built only once even when several threads ask at the same time.
 */
package com.torvefen.xiaodaow.helper.image;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.image.glide.GlideLoadHandler;
import com.torvefen.xiaodaow.helper.image.glide.UniversalGlideHandler;

/**
 * Holds the one Glide image handler of the app, made on first use.
 */
public class ImageLoadFactory {

    private static ImageLoadFactory mInstance;

    private GlideLoadHandler mGlideLoadHandler;

    public static ImageLoadFactory getInstance() {
        // The outer null check skips the lock once the instance exists. The inner check stops a
        // thread that was waiting on the lock from building a second instance.
        if (mInstance == null) {
            synchronized (ImageLoadFactory.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoadFactory();
                }
            }
        }
        return mInstance;
    }

    public synchronized GlideLoadHandler getGlideLoadHandler() {
        if (mGlideLoadHandler == null) {
            mGlideLoadHandler = new UniversalGlideHandler(AppStructure.getInstance().getContext());
        }
        return mGlideLoadHandler;
    }
}
