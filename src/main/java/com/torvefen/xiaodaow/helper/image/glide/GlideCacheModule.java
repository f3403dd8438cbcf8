/*
 * A Glide module that puts Glide's disk cache in an "images" directory given by StorageUtils,
 * capped at 20,971,520 bytes. Glide calls applyOptions while it builds its instance, so this only
 * affects an instance built after the module is found.
 */
package com.torvefen.xiaodaow.helper.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.torvefen.xiaodaow.utils.StorageUtils;
import com.torvefen.xiaodaow.utils.XLog;

public class GlideCacheModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 20 bytes, the most the disk LRU cache may hold before it evicts.
        int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 20;
        String DEFAULT_DISK_CACHE_DIR = StorageUtils.getCacheDirectory(context, "images").getPath();
        XLog.e("DEFAULT_DISK_CACHE_DIR:", DEFAULT_DISK_CACHE_DIR);
        //设置 缓存目录
        builder.setDiskCache(new DiskLruCacheFactory(DEFAULT_DISK_CACHE_DIR, DEFAULT_DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to do here
    }
}
