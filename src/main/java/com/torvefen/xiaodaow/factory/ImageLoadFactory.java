/*
 * Keeps one shared ImageLoadHandler that wraps the global Universal Image Loader. On the first
 * getImageLoadHandler call, the loader is set up with the default configuration built from the app
 * context. If the loader was already set up elsewhere, that configuration is kept. The handler
 * then passes every call straight to ImageLoader with the same arguments.
 */
package com.torvefen.xiaodaow.factory;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.image.ImageLoadHandler;

/**
 * Holds the app's Universal Image Loader handler; the loader is set up with its default
 * configuration on first use.
 */
public class ImageLoadFactory {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ImageLoadFactory mInstance;

    private ImageLoadHandler mImageLoadHandler;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, keeps two threads that both saw null from each creating an instance.
     */
    public static ImageLoadFactory getInstance() {
        if (mInstance == null) {
            synchronized (ImageLoadFactory.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoadFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * The method is synchronized, so two threads cannot both create a handler and set up the
     * loader at the same time.
     */
    public synchronized ImageLoadHandler getImageLoadHandler() {
        if (mImageLoadHandler == null) {
            ImageLoader loader = ImageLoader.getInstance();
            // The loader is set up only when nothing has set it up yet, so a configuration made
            // elsewhere stays in place.
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(AppStructure.getInstance().getContext()));
            }
            // The handler is stored, so later calls return this same instance around the same
            // loader.
            mImageLoadHandler = new UniversalImageLoadHandler(loader);
        }
        return mImageLoadHandler;
    }

    /**
     * Passes every call to Universal Image Loader.
     */
    static class UniversalImageLoadHandler implements ImageLoadHandler {

        /**
         * This is the global loader instance that every call below goes through.
         */
        final ImageLoader mLoader;

        UniversalImageLoadHandler(ImageLoader loader) {
            this.mLoader = loader;
        }

        @Override
        public void loadImage(String uri, ImageLoadingListener listener) {
            // Loads the image without a target view and hands the result to the listener.
            mLoader.loadImage(uri, listener);
        }

        @Override
        public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
            mLoader.loadImage(uri, options, listener);
        }

        @Override
        public void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener) {
            // targetImageSize is the size to load the image at; it is passed through unchanged.
            mLoader.loadImage(uri, targetImageSize, listener);
        }

        @Override
        public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
            mLoader.loadImage(uri, targetImageSize, options, listener);
        }

        @Override
        public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
            mLoader.loadImage(uri, targetImageSize, options, listener, progressListener);
        }

        @Override
        public void displayImage(String uri, ImageView imageView) {
            // Loads the image and shows it in the given view.
            mLoader.displayImage(uri, imageView);
        }

        @Override
        public void displayImage(String uri, ImageAware imageAware) {
            // ImageAware is the library's wrapper around a display target; the overloads with it
            // mirror the ImageView ones.
            mLoader.displayImage(uri, imageAware);
        }

        @Override
        public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
            mLoader.displayImage(uri, imageView, listener);
        }

        @Override
        public void displayImage(String uri, ImageAware imageAware, ImageLoadingListener listener) {
            mLoader.displayImage(uri, imageAware, listener);
        }

        @Override
        public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
            mLoader.displayImage(uri, imageView, options);
        }

        @Override
        public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
            mLoader.displayImage(uri, imageAware, options);
        }

        @Override
        public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
            mLoader.displayImage(uri, imageView, options, listener);
        }

        @Override
        public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
            mLoader.displayImage(uri, imageAware, options, listener);
        }

        @Override
        public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
            // The progress listener is passed to the loader together with the loading listener.
            mLoader.displayImage(uri, imageView, options, listener, progressListener);
        }

        @Override
        public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
            mLoader.displayImage(uri, imageAware, options, listener, progressListener);
        }

        @Override
        public Bitmap loadImageSync(String uri) {
            // Blocks the calling thread until loading ends and returns the Bitmap the loader gives
            // back.
            return mLoader.loadImageSync(uri);
        }

        @Override
        public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
            return mLoader.loadImageSync(uri, options);
        }

        @Override
        public Bitmap loadImageSync(String uri, ImageSize targetImageSize) {
            return mLoader.loadImageSync(uri, targetImageSize);
        }

        @Override
        public Bitmap loadImageSync(String uri, ImageSize targetImageSize, DisplayImageOptions options) {
            return mLoader.loadImageSync(uri, targetImageSize, options);
        }
    }
}
