/*
 * Starts Fresco once through a lazily built static instance and hooks memory trimming into the
 * app's component callbacks. The cache directory is "/Fresco" on external storage when it is
 * mounted, and the app's cache dir otherwise. Logging is set to verbose. The callbacks turn
 * Android trim levels into Fresco trim types, and the trim handler clears Fresco's memory caches
 * for the three low-memory types. Call getFrescoConfig before any Fresco use, because
 * Fresco.initialize runs in the constructor.
 */
package com.torvefen.xiaodaow.helper.image.fresco;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FrescoConfig {
    private static FrescoConfig mFrescoConfig;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the same limit as below for low disk space.
     */
    private static final int MAX_DISK_SMALL_CACHE_SIZE = 20 * 1024 * 1024;
    private static final int MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE = 20 * 1024 * 1024;
    private static final String IMAGE_PIPELINE_CACHE_DIR = "image_cache";
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "image_small_cache";


    public FrescoConfig(Context context) {
        Fresco.initialize(context);
    }

    public static FrescoConfig getFrescoConfig(Context context) {

        // Only the first call initializes and registers callbacks; later calls return the stored
        // instance, whatever context they pass.
        if (mFrescoConfig == null) {
            mFrescoConfig = new FrescoConfig(context);
            File cacheDir = context.getApplicationContext().getCacheDir();
            // Without mounted external storage, the app-private cache directory from the line
            // above is kept.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Fresco");
            }
            DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setBaseDirectoryPath(cacheDir)
                    .build();
            DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(cacheDir)
                    .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_SMALL_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE)
                    .build();
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
            // 设置内存缓存裁剪
            Set<RequestListener> requestListeners = new HashSet<>();
            requestListeners.add(new RequestLoggingListener());
            MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
            final MemoryTrimmable memoryTrimmable = new MemoryTrimmable() {
                @Override
                public void trim(MemoryTrimType trimType) {
                    final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                    XLog.e("suggestedTrimRatio", String.format("Fresco onCreate suggestedTrimRatio : %f", suggestedTrimRatio));
                    // The suggested ratio is compared with each type's own ratio, so any trim type
                    // whose ratio equals one of these three also clears the caches.
                    if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                            ) {
                        Fresco.getImagePipeline().clearMemoryCaches();
                    }
                }
            };
            memoryTrimmableRegistry.registerMemoryTrimmable(memoryTrimmable);
            context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    // With the Android constants, levels 40, 60 and 80 (background, moderate,
                    // complete) map to the background type. Levels 10 and 15 (running low,
                    // critical) map to the foreground type. Level 5 (running moderate) and level
                    // 20 (UI hidden) match neither branch and trim nothing.
                    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                        memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                            && level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                }

                @Override
                public void onLowMemory() {
                    // A system low-memory callback is treated like a foreground low-memory trim.
                    memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            });
        }
        return mFrescoConfig;
    }
}
