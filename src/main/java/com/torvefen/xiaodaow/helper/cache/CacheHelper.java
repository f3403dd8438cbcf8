/*
 * Wraps a DiskLruCache in the app cache directory to store and read raw streams and JPEG bitmaps
 * by URL. Each URL is turned into an entry key by cacheKeyEncode. init(Context) must run before
 * getInstance(), whose precondition fails otherwise. If the disk cache fails to open, every put
 * does nothing and every get returns null. The cache is opened with the app version code, so
 * DiskLruCache drops entries written under another version.
 */
package com.torvefen.xiaodaow.helper.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;
import com.torvefen.library.utils.Preconditions;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.component.GsonComponent;
import com.torvefen.xiaodaow.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class CacheHelper {

    static CacheHelper mCacheHelper;

    public static final String CACHE_DISK_CACHE = "disk_cache";
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; beyond this, DiskLruCache evicts the least recently
     * used entries.
     */
    static final long MAX_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * Each entry holds exactly one value, always read and written at index VALUE_IDX.
     */
    static final int MAX_VALUE_COUNT = 1;
    static final int VALUE_IDX = 0;
    static final String CACHE_KEY = "xiao_dao_wang";

    /**
     * Only the first call creates the helper; later calls, even with another Context, are ignored.
     */
    public static void init(Context context){
        if(mCacheHelper == null){
            synchronized (CacheHelper.class){
                if(mCacheHelper == null){
                    mCacheHelper = new CacheHelper(context);
                }
            }
        }
    }

    public static CacheHelper getInstance() {
        Preconditions.checkState(mCacheHelper != null,"CacheHelper is not initialize!");
        return mCacheHelper;
    }

    Context mContext;
    DiskLruCache mDiskLruCache;
    File mCacheDir;
    Gson mGsonBuild;

    CacheHelper(Context context){
        mContext = context;
        mGsonBuild = GsonComponent.build();
        mCacheDir = StorageUtils.getCacheDirectory(context,CACHE_DISK_CACHE);
        try {
            // An open failure is printed and swallowed, leaving mDiskLruCache null, which every
            // method checks before use.
            mDiskLruCache = DiskLruCache.open(mCacheDir, AppStructure.getInstance().getAppVersionCode(),MAX_VALUE_COUNT,MAX_CACHE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void put(@NonNull String url, InputStream inputStream,boolean isClose) throws IOException {
        String key = cacheKeyEncode(url);
        if(mDiskLruCache != null && inputStream != null){
            // edit() returns null while another edit of the same key is open; the write is then
            // skipped silently.
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            if(editor != null){
                OutputStream os = null;
                boolean written = false;
                try {
                    os = editor.newOutputStream(VALUE_IDX);
                    // If the copy throws, the finally block aborts the edit and the IOException
                    // reaches the caller without a commit.
                    IOUtils.copy(inputStream,os);
                    os.close();
                    written = true;
                } finally {
                    IOUtils.closeQuietly(os);
                    if(!written){
                        editor.abort();
                    }
                }
                editor.commit();
            }
            // The caller's stream is closed only when isClose is set, and only on this path where
            // the cache is open and the stream is non-null.
            if(isClose){
                IOUtils.closeQuietly(inputStream);
            }
        }
    }

    public void put(@NonNull String url,Bitmap bitmap) throws IOException {
        if(mDiskLruCache != null){
            String key = cacheKeyEncode(url);
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            if(editor != null){
                OutputStream os = null;
                boolean written = false;
                try {
                    os = editor.newOutputStream(VALUE_IDX);
                    // Quality 100 JPEG. If compress returns false, the edit is aborted and never
                    // committed, so no partial entry is kept.
                    boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    written = compressed;
                } finally {
                    IOUtils.closeQuietly(os);
                    if(!written){
                        editor.abort();
                    }
                }
                if(written){
                    editor.commit();
                }
            }
        }
    }

    public InputStream get(@NonNull String url) throws IOException {
        String key = cacheKeyEncode(url);
        if(mDiskLruCache != null){
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if(snapshot != null){
                // The caller owns the returned stream and must close it; the snapshot is not
                // closed here.
                return snapshot.getInputStream(VALUE_IDX);
            }
        }
        return null;
    }

    public Bitmap getBitmap(@NonNull String url) throws IOException {
        String key = cacheKeyEncode(url);
        if(mDiskLruCache != null){
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if(snapshot != null){
                // The snapshot is closed once decoding ends. decodeStream returns null for data it
                // cannot decode, and that null is passed on.
                Bitmap bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(VALUE_IDX));
                snapshot.close();
                return bitmap;
            }
        }
        return null;
    }

    public static String cacheKeyEncode(@NonNull String url){
        // The digest is placed between two copies of CACHE_KEY joined by underscores, so the same
        // URL always maps to the same entry.
        return String.format("%s_%s_%s",CACHE_KEY, StringUtils.digestMD5(url),CACHE_KEY);
    }

}
